/*
 * Supplies a SessionDataPersister to the dependency graph by passing the Context from its provider
 * to DataModule.provideSessionDataPersister on each get(). create wraps the provider in a new
 * instance, and the static provideSessionDataPersister can be called directly when a Context is
 * already at hand.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideSessionDataPersisterFactory implements Factory<SessionDataPersister> {
  private final Provider<Context> contextProvider;

  private DataModule_ProvideSessionDataPersisterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionDataPersister get() {
    return provideSessionDataPersister(contextProvider.get());
  }

  public static DataModule_ProvideSessionDataPersisterFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvideSessionDataPersisterFactory(contextProvider);
  }

  public static SessionDataPersister provideSessionDataPersister(Context context) {
    // A null result from the module method is rejected here with an exception instead of being
    // handed to the class that asked for it.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSessionDataPersister(context));
  }
}
