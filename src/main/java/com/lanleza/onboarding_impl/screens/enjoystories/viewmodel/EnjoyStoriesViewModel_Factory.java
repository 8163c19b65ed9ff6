/*
 * Builds EnjoyStoriesViewModel instances for the dependency graph: create wraps an analytics
 * tracker provider, and each get call asks that provider for a tracker and passes it to
 * newInstance, so every get returns a new view model.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnjoyStoriesViewModel_Factory implements Factory<EnjoyStoriesViewModel> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Private so that instances come only from create.
   */
  private EnjoyStoriesViewModel_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public EnjoyStoriesViewModel get() {
    return newInstance(analyticsTrackerProvider.get());
  }

  public static EnjoyStoriesViewModel_Factory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new EnjoyStoriesViewModel_Factory(analyticsTrackerProvider);
  }

  public static EnjoyStoriesViewModel newInstance(AnalyticsTracker analyticsTracker) {
    return new EnjoyStoriesViewModel(analyticsTracker);
  }
}
