/*
 * Supplies a SessionLoggerService to Dagger's object graph. It resolves a Context, a
 * PreferencesManager and an AppLocaleManager from their providers and hands them to
 * LoggingModule.INSTANCE.provideSessionLoggerService. The static create method builds the factory
 * for wiring, and get resolves the three dependencies on each call. The static helper lets callers
 * that already hold the dependencies skip the providers.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LoggingModule_ProvideSessionLoggerServiceFactory implements Factory<SessionLoggerService> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  public LoggingModule_ProvideSessionLoggerServiceFactory(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  @Override
  public SessionLoggerService get() {
    // Nothing is cached here: each call asks all three providers and then the module again, so any
    // sharing of the logger comes from how those are scoped.
    return provideSessionLoggerService(contextProvider.get(), preferencesManagerProvider.get(), appLocaleManagerProvider.get());
  }

  public static LoggingModule_ProvideSessionLoggerServiceFactory create(
      Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new LoggingModule_ProvideSessionLoggerServiceFactory(contextProvider, preferencesManagerProvider, appLocaleManagerProvider);
  }

  public static SessionLoggerService provideSessionLoggerService(Context context,
      PreferencesManager preferencesManager, AppLocaleManager appLocaleManager) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing logger fails
    // here at injection time rather than later at first use.
    return Preconditions.checkNotNullFromProvides(LoggingModule.INSTANCE.provideSessionLoggerService(context, preferencesManager, appLocaleManager));
  }
}
