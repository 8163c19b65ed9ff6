/*
 * Dagger factory for SwiftCrashForTestTrigger. It takes DeferredSwiftAnalytics from its provider
 * and hands it to AbTestDiModule.swiftCrashForTestTrigger, which returns that same object.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.analytics.swift.SwiftCrashForTestTrigger;
import com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_SwiftCrashForTestTriggerFactory implements Factory<SwiftCrashForTestTrigger> {
  /**
   * Whatever DeferredSwiftAnalytics this provider gives is exactly what get() returns, typed as
   * the trigger.
   */
  private final Provider<DeferredSwiftAnalytics> deferredSwiftAnalyticsProvider;

  private AbTestDiModule_SwiftCrashForTestTriggerFactory(Provider<DeferredSwiftAnalytics> deferredSwiftAnalyticsProvider) {
    this.deferredSwiftAnalyticsProvider = deferredSwiftAnalyticsProvider;
  }

  /**
   * Keeps no instance of its own; each call reads the provider again.
   */
  @Override
  public SwiftCrashForTestTrigger get() {
    return swiftCrashForTestTrigger(deferredSwiftAnalyticsProvider.get());
  }

  public static AbTestDiModule_SwiftCrashForTestTriggerFactory create(Provider<DeferredSwiftAnalytics> deferredSwiftAnalyticsProvider) {
    return new AbTestDiModule_SwiftCrashForTestTriggerFactory(deferredSwiftAnalyticsProvider);
  }

  /**
   * checkNotNullFromProvides throws on a null result from the module instead of passing it on.
   */
  public static SwiftCrashForTestTrigger swiftCrashForTestTrigger(DeferredSwiftAnalytics deferredSwiftAnalytics) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.swiftCrashForTestTrigger(deferredSwiftAnalytics));
  }
}
