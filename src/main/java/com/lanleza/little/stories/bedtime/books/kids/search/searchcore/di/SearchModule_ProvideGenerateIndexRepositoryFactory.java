/*
 * Builds a GenerateIndexRepository for the dependency graph from four providers: a search database
 * provider, a session logger, a preferences manager and an Android Context. The four values go to
 * SearchModule.INSTANCE.provideGenerateIndexRepository. create stores the providers, and get
 * resolves them on each call. The static provideGenerateIndexRepository makes the module call and
 * checks for null, so callers that already hold the four values can skip the providers.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger2 Provider
 *
 */
public final class SearchModule_ProvideGenerateIndexRepositoryFactory implements Factory<GenerateIndexRepository> {
  /**
   * The four fields keep providers rather than values, so each get call asks them again and uses
   * whatever they hand out at that moment.
   */
  private final Provider<SearchApiDatabaseProvider> searchApiDatabaseProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<Context> contextProvider;

  private SearchModule_ProvideGenerateIndexRepositoryFactory(
      Provider<SearchApiDatabaseProvider> searchApiDatabaseProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<Context> contextProvider) {
    this.searchApiDatabaseProvider = searchApiDatabaseProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GenerateIndexRepository get() {
    // Providers are asked in parameter order: database, logger, preferences, context. If one
    // throws, the later ones are never asked and no repository is built.
    return provideGenerateIndexRepository(searchApiDatabaseProvider.get(), sessionLoggerServiceProvider.get(), preferencesManagerProvider.get(), contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain an instance. It only stores the
   * providers, so nothing is resolved until get runs.
   */
  public static SearchModule_ProvideGenerateIndexRepositoryFactory create(
      Provider<SearchApiDatabaseProvider> searchApiDatabaseProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider, Provider<Context> contextProvider) {
    return new SearchModule_ProvideGenerateIndexRepositoryFactory(searchApiDatabaseProvider, sessionLoggerServiceProvider, preferencesManagerProvider, contextProvider);
  }

  public static GenerateIndexRepository provideGenerateIndexRepository(
      SearchApiDatabaseProvider searchApiDatabase, SessionLoggerService sessionLoggerService,
      PreferencesManager preferencesManager, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // neither this method nor get ever hands back null.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideGenerateIndexRepository(searchApiDatabase, sessionLoggerService, preferencesManager, context));
  }
}
