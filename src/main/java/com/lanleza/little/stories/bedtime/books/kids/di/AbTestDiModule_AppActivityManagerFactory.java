/*
 * Dagger factory for AppActivityManager. It obtains a Logger from its provider and passes it to
 * AbTestDiModule.appActivityManager.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.logger.Logger;
import com.lanleza.swift.runtime.AppActivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_AppActivityManagerFactory implements Factory<AppActivityManager> {
  /**
   * Supplies the Logger each time get() is called.
   */
  private final Provider<Logger> loggerProvider;

  private AbTestDiModule_AppActivityManagerFactory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  /**
   * Keeps no instance of its own, so each call asks the module method again.
   */
  @Override
  public AppActivityManager get() {
    return appActivityManager(loggerProvider.get());
  }

  public static AbTestDiModule_AppActivityManagerFactory create(Provider<Logger> loggerProvider) {
    return new AbTestDiModule_AppActivityManagerFactory(loggerProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so callers never receive null.
   */
  public static AppActivityManager appActivityManager(Logger logger) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.appActivityManager(logger));
  }
}
