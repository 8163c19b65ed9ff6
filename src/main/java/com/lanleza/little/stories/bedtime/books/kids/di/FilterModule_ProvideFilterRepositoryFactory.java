/*
 * Supplies FilterRepository from FilterModule.provideFilterRepository, given an Android Context
 * and a Gson instance. Each get resolves both providers, context first, and routes through the
 * static helper, which fails with NullPointerException if the module returns null.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FilterModule_ProvideFilterRepositoryFactory implements Factory<FilterRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private FilterModule_ProvideFilterRepositoryFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FilterRepository get() {
    // Both values are fetched anew on each call, so any caching of the repository has to happen in
    // the module or in scoping outside this factory.
    return provideFilterRepository(contextProvider.get(), gsonProvider.get());
  }

  public static FilterModule_ProvideFilterRepositoryFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new FilterModule_ProvideFilterRepositoryFactory(contextProvider, gsonProvider);
  }

  public static FilterRepository provideFilterRepository(Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(FilterModule.INSTANCE.provideFilterRepository(context, gson));
  }
}
