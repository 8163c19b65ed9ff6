/*
 * Dagger factory that builds SearchApiDatabaseProvider from an injected Context through
 * SearchModule.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SearchModule_ProvideSearchApiDatabaseProviderFactory implements Factory<SearchApiDatabaseProvider> {
  private final Provider<Context> contextProvider;

  private SearchModule_ProvideSearchApiDatabaseProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Fetches the Context and builds a new provider on each call; keeping a single instance is up to
   * whoever holds this factory.
   */
  @Override
  public SearchApiDatabaseProvider get() {
    return provideSearchApiDatabaseProvider(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to get the factory.
   */
  public static SearchModule_ProvideSearchApiDatabaseProviderFactory create(Provider<Context> contextProvider) {
    return new SearchModule_ProvideSearchApiDatabaseProviderFactory(contextProvider);
  }

  /**
   * Calls the SearchModule object directly and throws if it returns null.
   */
  public static SearchApiDatabaseProvider provideSearchApiDatabaseProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchApiDatabaseProvider(context));
  }
}
