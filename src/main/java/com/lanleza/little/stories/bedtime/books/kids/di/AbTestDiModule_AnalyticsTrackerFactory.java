/*
 * Exposes the AnalyticsTracker binding from AbTestDiModule to Dagger by feeding a
 * FirebaseAnalyticsTracker and a DeferredSwiftAnalytics into the module's analyticsTracker method.
 * get resolves both providers on each call. The static analyticsTracker helper then rejects a null
 * result through Preconditions.checkNotNullFromProvides.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics;
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final Provider<FirebaseAnalyticsTracker> firebaseProvider;

  private final Provider<DeferredSwiftAnalytics> deferredProvider;

  private AbTestDiModule_AnalyticsTrackerFactory(
      Provider<FirebaseAnalyticsTracker> firebaseProvider,
      Provider<DeferredSwiftAnalytics> deferredProvider) {
    this.firebaseProvider = firebaseProvider;
    this.deferredProvider = deferredProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Both trackers are resolved before the module is called, the Firebase one first, so a failure
    // in either stops the module method from running.
    return analyticsTracker(firebaseProvider.get(), deferredProvider.get());
  }

  public static AbTestDiModule_AnalyticsTrackerFactory create(
      Provider<FirebaseAnalyticsTracker> firebaseProvider,
      Provider<DeferredSwiftAnalytics> deferredProvider) {
    return new AbTestDiModule_AnalyticsTrackerFactory(firebaseProvider, deferredProvider);
  }

  public static AnalyticsTracker analyticsTracker(FirebaseAnalyticsTracker firebase,
      DeferredSwiftAnalytics deferred) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // consumer never receives a null tracker. How the two inputs are combined is decided inside
    // the module.
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.analyticsTracker(firebase, deferred));
  }
}
