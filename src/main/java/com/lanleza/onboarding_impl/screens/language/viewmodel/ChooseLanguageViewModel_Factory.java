/*
 * Builds ChooseLanguageViewModel instances from two providers, a locale manager and an analytics
 * tracker, held from create onward; each get resolves both and hands them to newInstance, so every
 * call yields a new view model.
 */
package com.lanleza.onboarding_impl.screens.language.viewmodel;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChooseLanguageViewModel_Factory implements Factory<ChooseLanguageViewModel> {
  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private ChooseLanguageViewModel_Factory(Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ChooseLanguageViewModel get() {
    // Java evaluates the arguments left to right, so the locale manager is requested before the
    // tracker on each call.
    return newInstance(appLocaleManagerProvider.get(), analyticsTrackerProvider.get());
  }

  public static ChooseLanguageViewModel_Factory create(
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ChooseLanguageViewModel_Factory(appLocaleManagerProvider, analyticsTrackerProvider);
  }

  /**
   * Takes dependencies already in hand, for callers that need no providers.
   */
  public static ChooseLanguageViewModel newInstance(AppLocaleManager appLocaleManager,
      AnalyticsTracker analyticsTracker) {
    return new ChooseLanguageViewModel(appLocaleManager, analyticsTracker);
  }
}
