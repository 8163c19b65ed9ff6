/*
 * Produces the DeferredSwiftAnalytics object for Dagger by gathering six dependencies and passing
 * them to AbTestDiModule.deferredSwiftAnalytics. The factory holds one provider per dependency. On
 * each get it resolves all six in parameter order, calls the module through the static helper, and
 * lets Preconditions reject a null result. The listener list comes from its own provider, so the
 * binding behind that provider decides which InstallationIdChangesListener objects the list holds.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;

import com.lanleza.analytics.swift.InstallationIdChangesListener;
import com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider;
import com.lanleza.logger.Logger;
import com.lanleza.swift.runtime.AppActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class AbTestDiModule_DeferredSwiftAnalyticsFactory implements Factory<DeferredSwiftAnalytics> {
  private final Provider<Context> contextProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<FcmTokenProvider> fcmTokenProvider;

  private final Provider<AppActivityManager> appActivityManagerProvider;

  /**
   * Yields the whole List in one get call. The list is passed on as a single value rather than
   * being assembled element by element in this factory.
   */
  private final Provider<List<InstallationIdChangesListener>> installationIdChangesListenersProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private, so instances come only from create. Nothing is resolved here, so a broken dependency
   * surfaces only when get is first called.
   */
  private AbTestDiModule_DeferredSwiftAnalyticsFactory(Provider<Context> contextProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<FcmTokenProvider> fcmTokenProvider,
      Provider<AppActivityManager> appActivityManagerProvider,
      Provider<List<InstallationIdChangesListener>> installationIdChangesListenersProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.fcmTokenProvider = fcmTokenProvider;
    this.appActivityManagerProvider = appActivityManagerProvider;
    this.installationIdChangesListenersProvider = installationIdChangesListenersProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeferredSwiftAnalytics get() {
    // All six providers are resolved on every call, in the order context, locale manager, FCM
    // token provider, activity manager, listener list, logger. If one throws, the later ones are
    // never asked and the module is not called.
    return deferredSwiftAnalytics(contextProvider.get(), appLocaleManagerProvider.get(), fcmTokenProvider.get(), appActivityManagerProvider.get(), installationIdChangesListenersProvider.get(), loggerProvider.get());
  }

  public static AbTestDiModule_DeferredSwiftAnalyticsFactory create(Provider<Context> contextProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<FcmTokenProvider> fcmTokenProvider,
      Provider<AppActivityManager> appActivityManagerProvider,
      Provider<List<InstallationIdChangesListener>> installationIdChangesListenersProvider,
      Provider<Logger> loggerProvider) {
    return new AbTestDiModule_DeferredSwiftAnalyticsFactory(contextProvider, appLocaleManagerProvider, fcmTokenProvider, appActivityManagerProvider, installationIdChangesListenersProvider, loggerProvider);
  }

  /**
   * Static entry for callers that already hold the six values. It runs the same module call and
   * null check as get, without going through providers.
   */
  public static DeferredSwiftAnalytics deferredSwiftAnalytics(Context context,
      AppLocaleManager appLocaleManager, FcmTokenProvider fcmTokenProvider,
      AppActivityManager appActivityManager,
      List<InstallationIdChangesListener> installationIdChangesListeners, Logger logger) {
    // A null from the module method becomes a NullPointerException here instead of reaching code
    // that injects DeferredSwiftAnalytics.
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.deferredSwiftAnalytics(context, appLocaleManager, fcmTokenProvider, appActivityManager, installationIdChangesListeners, logger));
  }
}
