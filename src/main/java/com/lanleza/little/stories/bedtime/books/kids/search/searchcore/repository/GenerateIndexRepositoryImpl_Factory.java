/*
 * Builds GenerateIndexRepositoryImpl straight through its constructor, with no module method in
 * between, from a database provider, session logger, preferences manager and Context. create keeps
 * the four providers, and get resolves them on every call. newInstance is the single place the
 * constructor is invoked, so a change to the constructor signature must be matched in newInstance,
 * get, create and the fields.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.repository;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger2 Provider
 *
 */
public final class GenerateIndexRepositoryImpl_Factory implements Factory<GenerateIndexRepositoryImpl> {
  /**
   * Providers are stored instead of values, so the repository's dependencies are looked up again
   * each time get runs.
   */
  private final Provider<SearchApiDatabaseProvider> searchApiDatabaseProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<Context> contextProvider;

  private GenerateIndexRepositoryImpl_Factory(
      Provider<SearchApiDatabaseProvider> searchApiDatabaseProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<Context> contextProvider) {
    this.searchApiDatabaseProvider = searchApiDatabaseProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GenerateIndexRepositoryImpl get() {
    // All four arguments have distinct types, so a reorder of newInstance parameters without
    // updating this call fails to compile rather than passing values into the wrong slots.
    return newInstance(searchApiDatabaseProvider.get(), sessionLoggerServiceProvider.get(), preferencesManagerProvider.get(), contextProvider.get());
  }

  public static GenerateIndexRepositoryImpl_Factory create(
      Provider<SearchApiDatabaseProvider> searchApiDatabaseProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<Context> contextProvider) {
    return new GenerateIndexRepositoryImpl_Factory(searchApiDatabaseProvider, sessionLoggerServiceProvider, preferencesManagerProvider, contextProvider);
  }

  public static GenerateIndexRepositoryImpl newInstance(SearchApiDatabaseProvider searchApiDatabase,
      SessionLoggerService sessionLoggerService, PreferencesManager preferencesManager,
      Context context) {
    // No null check is needed here, unlike the module-backed factories, because a constructor call
    // cannot yield null.
    return new GenerateIndexRepositoryImpl(searchApiDatabase, sessionLoggerService, preferencesManager, context);
  }
}
