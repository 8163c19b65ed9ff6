/*
 * Dagger factory for Logger. It takes a LoggerImpl from its provider and returns it through
 * AbTestDiModule.swiftLogger.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.logger.Logger;
import com.lanleza.logger_impl.LoggerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_SwiftLoggerFactory implements Factory<Logger> {
  /**
   * The LoggerImpl comes from this provider on every get().
   */
  private final Provider<LoggerImpl> loggerProvider;

  private AbTestDiModule_SwiftLoggerFactory(Provider<LoggerImpl> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  /**
   * Caches nothing, so each call goes through the module again.
   */
  @Override
  public Logger get() {
    return swiftLogger(loggerProvider.get());
  }

  public static AbTestDiModule_SwiftLoggerFactory create(Provider<LoggerImpl> loggerProvider) {
    return new AbTestDiModule_SwiftLoggerFactory(loggerProvider);
  }

  /**
   * A null from the module is rejected with an exception by checkNotNullFromProvides.
   */
  public static Logger swiftLogger(LoggerImpl logger) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.swiftLogger(logger));
  }
}
