/*
 * Supplies the shared OkHttpClient and keeps no state: get and the static provideOkHttpClient both
 * call DataModule.INSTANCE, and create returns one lazily built factory.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static DataModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    // Each call builds a new client with its own interceptor, and the component's scope keeps a
    // single one.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideOkHttpClient());
  }

  private static final class InstanceHolder {
    static final DataModule_ProvideOkHttpClientFactory INSTANCE = new DataModule_ProvideOkHttpClientFactory();
  }
}
