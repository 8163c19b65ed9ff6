/*
 * Builds NotificationsViewModel instances for Dagger from two providers, a preferences manager and
 * an analytics tracker. Because the constructor is private, the factory is obtained through
 * create. Each get reads both providers, preferences first, and hands the values to newInstance,
 * which calls the view model's constructor. Code that already holds both values can call
 * newInstance directly without going through the providers.
 */
package com.lanleza.onboarding_impl.viewmodel.screen;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private NotificationsViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // A new view model is made on each call, and nothing is cached here.
    return newInstance(preferencesManagerProvider.get(), analyticsTrackerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new NotificationsViewModel_Factory(preferencesManagerProvider, analyticsTrackerProvider);
  }

  public static NotificationsViewModel newInstance(PreferencesManager preferencesManager,
      AnalyticsTracker analyticsTracker) {
    return new NotificationsViewModel(preferencesManager, analyticsTracker);
  }
}
