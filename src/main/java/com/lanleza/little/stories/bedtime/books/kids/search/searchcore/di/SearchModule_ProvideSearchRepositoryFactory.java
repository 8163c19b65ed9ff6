/*
 * Dagger factory that wraps an injected SearchIndexManager in the SearchRepository implementation
 * chosen by SearchModule.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di;

import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service.SearchIndexManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final Provider<SearchIndexManager> searchIndexManagerProvider;

  private SearchModule_ProvideSearchRepositoryFactory(Provider<SearchIndexManager> searchIndexManagerProvider) {
    this.searchIndexManagerProvider = searchIndexManagerProvider;
  }

  /**
   * Each call fetches the manager again and wraps it in a new repository, so any single-instance
   * reuse must come from outside this class.
   */
  @Override
  public SearchRepository get() {
    return provideSearchRepository(searchIndexManagerProvider.get());
  }

  /**
   * Private constructor; factories are made only here.
   */
  public static SearchModule_ProvideSearchRepositoryFactory create(Provider<SearchIndexManager> searchIndexManagerProvider) {
    return new SearchModule_ProvideSearchRepositoryFactory(searchIndexManagerProvider);
  }

  /**
   * Delegates to the SearchModule object and throws if it hands back null.
   */
  public static SearchRepository provideSearchRepository(SearchIndexManager searchIndexManager) {
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchRepository(searchIndexManager));
  }
}
