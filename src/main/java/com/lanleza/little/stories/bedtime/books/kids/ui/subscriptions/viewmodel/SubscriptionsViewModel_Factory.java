/*
 * Builds SubscriptionsViewModel instances for Dagger by holding one provider per constructor
 * dependency and resolving all eight whenever get is called. The create method builds the factory
 * when the graph is wired. Afterwards get delegates to newInstance, which is a plain constructor
 * call that can also be used directly with hand-made dependencies. Providers are stored instead of
 * values, so each dependency is looked up only when a view model is created, not when the factory
 * itself is built.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.viewmodel;

import android.content.Context;

import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider;
import com.lanleza.logger.SessionLoggerService;
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionsViewModel_Factory implements Factory<SubscriptionsViewModel> {
  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider;

  private final Provider<ResourceProvider> resourcesProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Context> contextProvider;

  public SubscriptionsViewModel_Factory(Provider<PaywallManager> paywallManagerProvider,
      Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider) {
    this.paywallManagerProvider = paywallManagerProvider;
    this.peopleTriedCountManagerProvider = peopleTriedCountManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscriptionsViewModel get() {
    // The eight providers are resolved in constructor order on every call. Because all eight
    // parameter types differ, a reordered constructor would show up as a compile error here rather
    // than a silent swap of arguments.
    return newInstance(paywallManagerProvider.get(), peopleTriedCountManagerProvider.get(), resourcesProvider.get(), sessionLoggerServiceProvider.get(), preferencesManagerProvider.get(), debugManagerProvider.get(), analyticsTrackerProvider.get(), contextProvider.get());
  }

  public static SubscriptionsViewModel_Factory create(Provider<PaywallManager> paywallManagerProvider,
      Provider<PeopleTriedCountManager> peopleTriedCountManagerProvider,
      Provider<ResourceProvider> resourcesProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Context> contextProvider) {
    // Takes the same eight providers in the same order as the constructor. No provider is resolved
    // at this point, so building the factory costs nothing from its dependencies.
    return new SubscriptionsViewModel_Factory(paywallManagerProvider, peopleTriedCountManagerProvider, resourcesProvider, sessionLoggerServiceProvider, preferencesManagerProvider, debugManagerProvider, analyticsTrackerProvider, contextProvider);
  }

  public static SubscriptionsViewModel newInstance(PaywallManager paywallManager,
      PeopleTriedCountManager peopleTriedCountManager, ResourceProvider resources,
      SessionLoggerService sessionLoggerService, PreferencesManager preferencesManager,
      DebugManager debugManager, AnalyticsTracker analyticsTracker, Context context) {
    // Arguments go straight to the constructor without null checks, unlike module-provided values
    // that pass through checkNotNullFromProvides.
    return new SubscriptionsViewModel(paywallManager, peopleTriedCountManager, resources, sessionLoggerService, preferencesManager, debugManager, analyticsTracker, context);
  }
}
