/*
 * Builds ScreenProtectionManager objects for the dependency graph. create() stores two providers
 * without calling them. Each get() then pulls a SessionLoggerService and a PreferencesManager from
 * those providers, in that order, and hands both to newInstance(), which calls the constructor
 * directly. The factory keeps no instance, so every get() yields a new manager.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.managers;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScreenProtectionManager_Factory implements Factory<ScreenProtectionManager> {
  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only through create().
   */
  private ScreenProtectionManager_Factory(
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ScreenProtectionManager get() {
    return newInstance(sessionLoggerServiceProvider.get(), preferencesManagerProvider.get());
  }

  public static ScreenProtectionManager_Factory create(
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ScreenProtectionManager_Factory(sessionLoggerServiceProvider, preferencesManagerProvider);
  }

  /**
   * Callers that already hold both dependencies can build a manager here without going through the
   * providers.
   */
  public static ScreenProtectionManager newInstance(SessionLoggerService sessionLoggerService,
      PreferencesManager preferencesManager) {
    return new ScreenProtectionManager(sessionLoggerService, preferencesManager);
  }
}
