/*
 * Produces ChildGenderViewModel for Dagger from a preferences provider and an analytics provider.
 * create stores them, and get resolves both on each call and passes them to newInstance, which
 * calls the constructor.
 */
package com.lanleza.onboarding_impl.screens.childgender.viewmodel;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChildGenderViewModel_Factory implements Factory<ChildGenderViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private ChildGenderViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ChildGenderViewModel get() {
    // Both providers are resolved again on every call, so each call returns a new view model.
    return newInstance(preferencesManagerProvider.get(), analyticsTrackerProvider.get());
  }

  public static ChildGenderViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ChildGenderViewModel_Factory(preferencesManagerProvider, analyticsTrackerProvider);
  }

  public static ChildGenderViewModel newInstance(PreferencesManager preferencesManager,
      AnalyticsTracker analyticsTracker) {
    return new ChildGenderViewModel(preferencesManager, analyticsTracker);
  }
}
