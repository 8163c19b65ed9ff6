/*
 * Dagger factory that turns an injected SearchApiDatabaseProvider into the search DAO through
 * SearchModule.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di;

import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao;
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchModule_ProvideSearchApiIndexDaoFactory implements Factory<SearchApiIndexDao> {
  private final Provider<SearchApiDatabaseProvider> providerProvider;

  private SearchModule_ProvideSearchApiIndexDaoFactory(Provider<SearchApiDatabaseProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  /**
   * Asks its provider for the database provider on every call and returns the DAO of that
   * provider's database.
   */
  @Override
  public SearchApiIndexDao get() {
    return provideSearchApiIndexDao(providerProvider.get());
  }

  /**
   * The only way to create the factory, since the constructor is private.
   */
  public static SearchModule_ProvideSearchApiIndexDaoFactory create(Provider<SearchApiDatabaseProvider> providerProvider) {
    return new SearchModule_ProvideSearchApiIndexDaoFactory(providerProvider);
  }

  /**
   * Goes straight to the SearchModule object; a null result would throw here, though the Kotlin
   * return type rules it out.
   */
  public static SearchApiIndexDao provideSearchApiIndexDao(SearchApiDatabaseProvider provider) {
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchApiIndexDao(provider));
  }
}
