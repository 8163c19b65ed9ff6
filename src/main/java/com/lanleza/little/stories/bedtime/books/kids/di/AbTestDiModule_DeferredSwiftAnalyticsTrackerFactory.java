/*
 * Supplies a DeferredSwiftAnalyticsTracker to Dagger by pulling a context, locale manager, FCM
 * token provider, activity manager and logger from their providers and handing them to
 * AbTestDiModule's deferredSwiftAnalyticsTracker method. The instance factory and the static
 * helper share one construction path, so the module method is the single place where the tracker
 * is built.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.managers.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider;
import com.lanleza.swiftanalytics.AppActivityManager;
import com.lanleza.swiftanalytics.DeferredSwiftAnalyticsTracker;
import com.lanleza.swiftanalytics.SwiftAnalyticsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_DeferredSwiftAnalyticsTrackerFactory implements Factory<DeferredSwiftAnalyticsTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<FcmTokenProvider> fcmTokenProvider;

  private final Provider<AppActivityManager> appActivityManagerProvider;

  private final Provider<SwiftAnalyticsLogger> loggerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public AbTestDiModule_DeferredSwiftAnalyticsTrackerFactory(
      Provider<Context> contextProvider, Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<FcmTokenProvider> fcmTokenProvider,
      Provider<AppActivityManager> appActivityManagerProvider,
      Provider<SwiftAnalyticsLogger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.fcmTokenProvider = fcmTokenProvider;
    this.appActivityManagerProvider = appActivityManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeferredSwiftAnalyticsTracker get() {
    // Each call resolves all five providers again and builds a new tracker, because this class
    // keeps no cached instance. The argument order must match the static helper's parameters.
    return deferredSwiftAnalyticsTracker(contextProvider.get(), appLocaleManagerProvider.get(), fcmTokenProvider.get(), appActivityManagerProvider.get(), loggerProvider.get());
  }

  /**
   * Static entry point for building the factory from the five providers; it adds nothing beyond
   * calling the constructor.
   */
  public static AbTestDiModule_DeferredSwiftAnalyticsTrackerFactory create(
      Provider<Context> contextProvider, Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<FcmTokenProvider> fcmTokenProvider,
      Provider<AppActivityManager> appActivityManagerProvider,
      Provider<SwiftAnalyticsLogger> loggerProvider) {
    return new AbTestDiModule_DeferredSwiftAnalyticsTrackerFactory(contextProvider, appLocaleManagerProvider, fcmTokenProvider, appActivityManagerProvider, loggerProvider);
  }

  public static DeferredSwiftAnalyticsTracker deferredSwiftAnalyticsTracker(Context context,
      AppLocaleManager appLocaleManager, FcmTokenProvider fcmTokenProvider,
      AppActivityManager appActivityManager, SwiftAnalyticsLogger logger) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing tracker fails here instead of later in a caller.
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.deferredSwiftAnalyticsTracker(context, appLocaleManager, fcmTokenProvider, appActivityManager, logger));
  }
}
