/*
 * Supplies a SearchIndexManager by resolving a SearchApiIndexDao and a SessionLoggerService from
 * their providers on each get call. It passes both to
 * SearchModule.INSTANCE.provideSearchIndexManager. The static provideSearchIndexManager makes that
 * module call with plain values and rejects a null result, so get and direct callers share one
 * path.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di;

import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service.SearchIndexManager;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger2 Provider
 *
 */
public final class SearchModule_ProvideSearchIndexManagerFactory implements Factory<SearchIndexManager> {
  private final Provider<SearchApiIndexDao> searchApiIndexDaoProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private SearchModule_ProvideSearchIndexManagerFactory(
      Provider<SearchApiIndexDao> searchApiIndexDaoProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    this.searchApiIndexDaoProvider = searchApiIndexDaoProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
  }

  @Override
  public SearchIndexManager get() {
    // The DAO is resolved before the logger. A failure in either stops the call before the module
    // method is reached.
    return provideSearchIndexManager(searchApiIndexDaoProvider.get(), sessionLoggerServiceProvider.get());
  }

  public static SearchModule_ProvideSearchIndexManagerFactory create(
      Provider<SearchApiIndexDao> searchApiIndexDaoProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    return new SearchModule_ProvideSearchIndexManagerFactory(searchApiIndexDaoProvider, sessionLoggerServiceProvider);
  }

  public static SearchIndexManager provideSearchIndexManager(SearchApiIndexDao searchApiIndexDao,
      SessionLoggerService sessionLoggerService) {
    // A null from the module method turns into a NullPointerException here, instead of a null
    // manager reaching code further down.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchIndexManager(searchApiIndexDao, sessionLoggerService));
  }
}
