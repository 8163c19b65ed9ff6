/*
 * Builds a SwiftRuntimeLogger for Dagger: each get() pulls a SessionLoggerService from its
 * provider and hands it to AbTestDiModule.INSTANCE.swiftRuntimeLogger.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.logger.SessionLoggerService;
import com.lanleza.swift.runtime.SwiftRuntimeLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_SwiftRuntimeLoggerFactory implements Factory<SwiftRuntimeLogger> {
  private final Provider<SessionLoggerService> sessionLoggerProvider;

  public AbTestDiModule_SwiftRuntimeLoggerFactory(
      Provider<SessionLoggerService> sessionLoggerProvider) {
    this.sessionLoggerProvider = sessionLoggerProvider;
  }

  @Override
  public SwiftRuntimeLogger get() {
    // The logger service is fetched on every call, so the provider's own scoping decides whether
    // it is shared.
    return swiftRuntimeLogger(sessionLoggerProvider.get());
  }

  public static AbTestDiModule_SwiftRuntimeLoggerFactory create(
      Provider<SessionLoggerService> sessionLoggerProvider) {
    return new AbTestDiModule_SwiftRuntimeLoggerFactory(sessionLoggerProvider);
  }

  public static SwiftRuntimeLogger swiftRuntimeLogger(SessionLoggerService sessionLoggerProvider) {
    // If the module method returns null, checkNotNullFromProvides throws rather than inject null.
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.swiftRuntimeLogger(sessionLoggerProvider));
  }
}
