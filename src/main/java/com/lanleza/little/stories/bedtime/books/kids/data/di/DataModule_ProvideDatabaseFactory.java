/*
 * Hands Dagger the Room database: get reads the context from its provider and passes it to the
 * static provideDatabase, which calls DataModule and throws on null.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.data.local.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private DataModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Every call builds a new database; there is one only because the component scopes this
    // factory.
    return provideDatabase(contextProvider.get());
  }

  public static DataModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvideDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDatabase(context));
  }
}
