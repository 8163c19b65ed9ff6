/*
 * Builds EnterNameViewModel instances for Dagger from four providers that are fixed at
 * construction. Because the constructor is private, the factory is obtained through create. Each
 * get reads every provider once, in the order context, preferences manager, analytics tracker and
 * locale manager, and passes the values to newInstance, which calls the view model's constructor.
 * Code that already holds those four values can call newInstance directly and skip the providers.
 */
package com.lanleza.onboarding_impl.viewmodel.screen;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnterNameViewModel_Factory implements Factory<EnterNameViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private EnterNameViewModel_Factory(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  @Override
  public EnterNameViewModel get() {
    // A new view model is built on every call, and nothing is cached here, so any reuse or scoping
    // depends on whoever holds this factory.
    return newInstance(contextProvider.get(), preferencesManagerProvider.get(), analyticsTrackerProvider.get(), appLocaleManagerProvider.get());
  }

  public static EnterNameViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new EnterNameViewModel_Factory(contextProvider, preferencesManagerProvider, analyticsTrackerProvider, appLocaleManagerProvider);
  }

  public static EnterNameViewModel newInstance(Context context, PreferencesManager preferencesManager,
      AnalyticsTracker analyticsTracker, AppLocaleManager appLocaleManager) {
    return new EnterNameViewModel(context, preferencesManager, analyticsTracker, appLocaleManager);
  }
}
