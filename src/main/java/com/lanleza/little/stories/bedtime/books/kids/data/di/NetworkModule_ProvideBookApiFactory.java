/*
 * Supplies BookApi by taking the Retrofit from its provider and letting
 * NetworkModule.provideBookApi create the interface implementation; get() resolves the provider on
 * each call and delegates to the static method.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBookApiFactory implements Factory<BookApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideBookApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookApi get() {
    return provideBookApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideBookApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBookApiFactory(retrofitProvider);
  }

  public static BookApi provideBookApi(Retrofit retrofit) {
    // A null from the module method is turned into an exception.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBookApi(retrofit));
  }
}
