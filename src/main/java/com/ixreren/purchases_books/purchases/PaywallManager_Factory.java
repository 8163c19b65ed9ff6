/*
 * Builds PaywallManager objects for Dagger from seven providers, one per constructor argument.
 * create stores the providers once. Each later get call asks every provider for a value, in
 * constructor order, and hands the values to newInstance, which calls the PaywallManager
 * constructor. Whether repeated get calls share dependencies depends on how the passed-in
 * providers are scoped, not on this class.
 */
package com.ixreren.purchases_books.purchases;

import android.content.Context;

import com.ixreren.purchases_books.network.NetworkConnectivityMonitor;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds;
import com.lanleza.logger.Logger;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaywallManager_Factory implements Factory<PaywallManager> {
  /**
   * Every provider field is final and is set only by the constructor. get reads all seven of them
   * on each call.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<FakeProductManager> fakeProductManagerProvider;

  private final Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<StoreSubscriptionIds> storeIdsProvider;

  /**
   * Private, so instances come only through create. The providers are stored as given, with no
   * null checks here.
   */
  private PaywallManager_Factory(Provider<Context> applicationContextProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<FakeProductManager> fakeProductManagerProvider,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<Logger> loggerProvider,
      Provider<StoreSubscriptionIds> storeIdsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.fakeProductManagerProvider = fakeProductManagerProvider;
    this.networkConnectivityMonitorProvider = networkConnectivityMonitorProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.loggerProvider = loggerProvider;
    this.storeIdsProvider = storeIdsProvider;
  }

  @Override
  public PaywallManager get() {
    // The argument order must match newInstance's parameters: context, debug manager, fake product
    // manager, connectivity monitor, session logger service, logger, store ids. Each provider's
    // get runs here, so a provider that builds a new object per call yields a new dependency for
    // each PaywallManager.
    return newInstance(applicationContextProvider.get(), debugManagerProvider.get(), fakeProductManagerProvider.get(), networkConnectivityMonitorProvider.get(), sessionLoggerServiceProvider.get(), loggerProvider.get(), storeIdsProvider.get());
  }

  public static PaywallManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<FakeProductManager> fakeProductManagerProvider,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<Logger> loggerProvider,
      Provider<StoreSubscriptionIds> storeIdsProvider) {
    return new PaywallManager_Factory(applicationContextProvider, debugManagerProvider, fakeProductManagerProvider, networkConnectivityMonitorProvider, sessionLoggerServiceProvider, loggerProvider, storeIdsProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build a PaywallManager without providers.
   * get goes through this method, so both paths share one constructor call.
   */
  public static PaywallManager newInstance(Context applicationContext, DebugManager debugManager,
      FakeProductManager fakeProductManager, NetworkConnectivityMonitor networkConnectivityMonitor,
      SessionLoggerService sessionLoggerService, Logger logger, StoreSubscriptionIds storeIds) {
    return new PaywallManager(applicationContext, debugManager, fakeProductManager, networkConnectivityMonitor, sessionLoggerService, logger, storeIds);
  }
}
