/*
 * Dagger factory for LocaleModule's AppLocaleManager binding. create stores a provider each for
 * the context and the logger. Each get asks both providers and passes the results through the
 * static provideAppLocaleManager to the module.
 */
package com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.logger.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AppLocaleManager from LocaleModule, built from the application context and a logger.
 */
public final class LocaleModule_ProvideAppLocaleManagerFactory implements Factory<AppLocaleManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Private, so instances come only from create.
   */
  private LocaleModule_ProvideAppLocaleManagerFactory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AppLocaleManager get() {
    // Nothing is cached here: each get builds a new AppLocaleManagerImpl.
    return provideAppLocaleManager(contextProvider.get(), loggerProvider.get());
  }

  public static LocaleModule_ProvideAppLocaleManagerFactory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new LocaleModule_ProvideAppLocaleManagerFactory(contextProvider, loggerProvider);
  }

  public static AppLocaleManager provideAppLocaleManager(Context context, Logger logger) {
    // checkNotNullFromProvides throws if the module method returned null. The Kotlin non-null
    // return type already rules that out.
    return Preconditions.checkNotNullFromProvides(LocaleModule.INSTANCE.provideAppLocaleManager(context, logger));
  }
}
