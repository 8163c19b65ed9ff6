/*
 * Supplies LanguagePickerViewModel to Dagger from four providers, one of them for an Android
 * Context. create builds the factory. get pulls one value from each provider and hands them to
 * newInstance, which invokes the constructor. Only the final provider fields are kept, so the
 * factory carries no per-call state.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LanguagePickerViewModel_Factory implements Factory<LanguagePickerViewModel> {
  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<Context> contextProvider;

  private LanguagePickerViewModel_Factory(Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Context> contextProvider) {
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguagePickerViewModel get() {
    // Providers are queried on every call in the order locale manager, session logger, crash
    // reporter, context. This order must match the positional parameters of newInstance.
    return newInstance(appLocaleManagerProvider.get(), sessionLoggerServiceProvider.get(), crashReporterProvider.get(), contextProvider.get());
  }

  public static LanguagePickerViewModel_Factory create(
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<Context> contextProvider) {
    return new LanguagePickerViewModel_Factory(appLocaleManagerProvider, sessionLoggerServiceProvider, crashReporterProvider, contextProvider);
  }

  /**
   * Constructs the view model directly from dependencies the caller already holds, without
   * touching any provider.
   */
  public static LanguagePickerViewModel newInstance(AppLocaleManager appLocaleManager,
      SessionLoggerService sessionLoggerService, CrashReporter crashReporter, Context context) {
    return new LanguagePickerViewModel(appLocaleManager, sessionLoggerService, crashReporter, context);
  }
}
