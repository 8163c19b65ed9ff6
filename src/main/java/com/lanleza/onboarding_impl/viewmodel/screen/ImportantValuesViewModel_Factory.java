/*
 * Builds ImportantValuesViewModel instances for Dagger. create wraps one analytics tracker
 * provider, and each get reads that provider and passes the tracker to newInstance, which runs the
 * view model's constructor.
 */
package com.lanleza.onboarding_impl.viewmodel.screen;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ImportantValuesViewModel_Factory implements Factory<ImportantValuesViewModel> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private ImportantValuesViewModel_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ImportantValuesViewModel get() {
    // Each call yields a new view model, and the provider is queried every time, so nothing is
    // cached here.
    return newInstance(analyticsTrackerProvider.get());
  }

  public static ImportantValuesViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ImportantValuesViewModel_Factory(analyticsTrackerProvider);
  }

  public static ImportantValuesViewModel newInstance(AnalyticsTracker analyticsTracker) {
    return new ImportantValuesViewModel(analyticsTracker);
  }
}
