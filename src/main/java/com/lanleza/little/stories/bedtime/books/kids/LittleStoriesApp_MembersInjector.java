/*
 * Fills the service fields of a LittleStoriesApp object from nine Provider sources. A caller gets
 * an injector through the static create factory, which fixes the providers for the injector's
 * lifetime. It then calls injectMembers on each app object. That method pulls one value from every
 * provider and hands it to the matching static setter, which assigns it straight to the app's
 * field. The static setters can also be called alone to set a single field without any provider.
 */
package com.lanleza.little.stories.bedtime.books.kids;

import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.di.CrossPromoPrefetcher;
import com.lanleza.little.stories.bedtime.books.kids.domain.config.RemoteConfigManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.BookReportManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDiagnosticWriter;
import com.lanleza.logger.SessionLoggerService;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * The only state is the final provider references, so one injector can serve any number of app
 * objects.
 */
public final class LittleStoriesApp_MembersInjector implements MembersInjector<LittleStoriesApp> {
  /**
   * Each provider field backs exactly one field of LittleStoriesApp. Its get() is called once per
   * injectMembers call, and whether that yields a fresh or a shared object is up to the provider.
   */
  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<SessionDiagnosticWriter> sessionDiagnosticWriterProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<FeatureService> featureServiceProvider;

  private final Provider<CrossPromoPrefetcher> crossPromoPrefetcherProvider;

  private final Provider<BookReportManager> bookReportManagerProvider;

  private final Provider<ScreenProtectionManager> screenProtectionManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Private, so instances come only from create. The arguments are stored as given with no null
   * check, so a null provider fails only later, when injectMembers calls get() on it.
   */
  private LittleStoriesApp_MembersInjector(Provider<PaywallManager> paywallManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<SessionDiagnosticWriter> sessionDiagnosticWriterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FeatureService> featureServiceProvider,
      Provider<CrossPromoPrefetcher> crossPromoPrefetcherProvider,
      Provider<BookReportManager> bookReportManagerProvider,
      Provider<ScreenProtectionManager> screenProtectionManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.paywallManagerProvider = paywallManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.sessionDiagnosticWriterProvider = sessionDiagnosticWriterProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.featureServiceProvider = featureServiceProvider;
    this.crossPromoPrefetcherProvider = crossPromoPrefetcherProvider;
    this.bookReportManagerProvider = bookReportManagerProvider;
    this.screenProtectionManagerProvider = screenProtectionManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(LittleStoriesApp instance) {
    // Providers are queried in declaration order, each just before its own assignment. If a get()
    // throws, the fields set by earlier lines stay set and the later fields keep their previous
    // values.
    injectPaywallManager(instance, paywallManagerProvider.get());
    injectSessionLoggerService(instance, sessionLoggerServiceProvider.get());
    injectSessionDiagnosticWriter(instance, sessionDiagnosticWriterProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectFeatureService(instance, featureServiceProvider.get());
    injectCrossPromoPrefetcher(instance, crossPromoPrefetcherProvider.get());
    injectBookReportManager(instance, bookReportManagerProvider.get());
    injectScreenProtectionManager(instance, screenProtectionManagerProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Passes the nine providers to the private constructor in the same order they are declared here.
   * Each parameter has a distinct generic type, so a mix-up between two of them is caught at
   * compile time.
   */
  public static MembersInjector<LittleStoriesApp> create(
      Provider<PaywallManager> paywallManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<SessionDiagnosticWriter> sessionDiagnosticWriterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<FeatureService> featureServiceProvider,
      Provider<CrossPromoPrefetcher> crossPromoPrefetcherProvider,
      Provider<BookReportManager> bookReportManagerProvider,
      Provider<ScreenProtectionManager> screenProtectionManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new LittleStoriesApp_MembersInjector(paywallManagerProvider, sessionLoggerServiceProvider, sessionDiagnosticWriterProvider, remoteConfigManagerProvider, featureServiceProvider, crossPromoPrefetcherProvider, bookReportManagerProvider, screenProtectionManagerProvider, analyticsTrackerProvider);
  }

  /**
   * Writes the field directly, so LittleStoriesApp must declare it non-private for this
   * same-package class to reach it. A null instance throws NullPointerException, while a null
   * value is simply stored.
   */
  public static void injectPaywallManager(LittleStoriesApp instance, PaywallManager paywallManager) {
    instance.paywallManager = paywallManager;
  }

  public static void injectSessionLoggerService(LittleStoriesApp instance,
      SessionLoggerService sessionLoggerService) {
    instance.sessionLoggerService = sessionLoggerService;
  }

  public static void injectSessionDiagnosticWriter(LittleStoriesApp instance,
      SessionDiagnosticWriter sessionDiagnosticWriter) {
    instance.sessionDiagnosticWriter = sessionDiagnosticWriter;
  }

  public static void injectRemoteConfigManager(LittleStoriesApp instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void injectFeatureService(LittleStoriesApp instance, FeatureService featureService) {
    instance.featureService = featureService;
  }

  public static void injectCrossPromoPrefetcher(LittleStoriesApp instance,
      CrossPromoPrefetcher crossPromoPrefetcher) {
    instance.crossPromoPrefetcher = crossPromoPrefetcher;
  }

  public static void injectBookReportManager(LittleStoriesApp instance,
      BookReportManager bookReportManager) {
    instance.bookReportManager = bookReportManager;
  }

  public static void injectScreenProtectionManager(LittleStoriesApp instance,
      ScreenProtectionManager screenProtectionManager) {
    instance.screenProtectionManager = screenProtectionManager;
  }

  /**
   * This is the last of the nine assignments in injectMembers, so when it runs from there, every
   * other service field of the app has already been set.
   */
  public static void injectAnalyticsTracker(LittleStoriesApp instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }
}
