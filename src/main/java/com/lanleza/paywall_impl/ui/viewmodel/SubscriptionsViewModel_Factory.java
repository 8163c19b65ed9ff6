/*
 * Builds SubscriptionsViewModel instances for Dagger from nine providers, one for each constructor
 * argument. Generated or hand-written wiring calls create once with the providers and then calls
 * get whenever a view model is needed. get resolves every provider at that moment and passes the
 * results to newInstance, which calls the constructor. The only state is the nine provider
 * references, fixed at construction.
 */
package com.lanleza.paywall_impl.ui.viewmodel;

import android.content.Context;

import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider;
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager;
import com.lanleza.logger.Logger;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  /**
   * Providers are stored unresolved and only read inside get, so creating the factory builds none
   * of the dependencies.
   */
  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create. It stores the providers as given, with no null
   * check.
   */
  private SubscriptionsViewModel_Factory(Provider<PaywallManager> paywallManagerProvider,
      Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<Logger> loggerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider) {
    this.paywallManagerProvider = paywallManagerProvider;
    this.peopleTriedCountManagerProvider = peopleTriedCountManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.loggerProvider = loggerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call pulls all nine values from their providers in constructor parameter order and
   * returns a brand-new SubscriptionsViewModel. Whether the dependencies are shared between view
   * models depends on how each provider is scoped.
   */
  @Override
  public SubscriptionsViewModel get() {
    return newInstance(paywallManagerProvider.get(), peopleTriedCountManagerProvider.get(), resourcesProvider.get(), sessionLoggerServiceProvider.get(), loggerProvider.get(), preferencesManagerProvider.get(), debugManagerProvider.get(), analyticsTrackerProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point used to wrap the providers. It does not resolve any of them yet.
   */
  public static SubscriptionsViewModel_Factory create(
      Provider<PaywallManager> paywallManagerProvider,
      Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<Logger> loggerProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider) {
    return new SubscriptionsViewModel_Factory(paywallManagerProvider, peopleTriedCountManagerProvider, resourcesProvider, sessionLoggerServiceProvider, loggerProvider, preferencesManagerProvider, debugManagerProvider, analyticsTrackerProvider, contextProvider);
  }

  /**
   * Constructs the view model from already-resolved instances, bypassing providers. get delegates
   * here, so a change to the view model's constructor must be mirrored in this signature, in get
   * and in the provider fields.
   */
  public static SubscriptionsViewModel newInstance(PaywallManager paywallManager,
      PeopleTriedCountManager peopleTriedCountManager, ResourceProvider resourcesProvider,
      SessionLoggerService sessionLoggerService, Logger logger,
      PreferencesManager preferencesManager, DebugManager debugManager,
      AnalyticsTracker analyticsTracker, Context context) {
    return new SubscriptionsViewModel(paywallManager, peopleTriedCountManager, resourcesProvider, sessionLoggerService, logger, preferencesManager, debugManager, analyticsTracker, context);
  }
}
