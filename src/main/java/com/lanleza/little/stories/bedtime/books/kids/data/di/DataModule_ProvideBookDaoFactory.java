/*
 * Gets the BookDao for Dagger: get reads the database from its provider and calls the static
 * provideBookDao, which asks DataModule for the DAO and rejects a null result.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao;
import com.lanleza.little.stories.bedtime.books.kids.data.local.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideBookDaoFactory implements Factory<BookDao> {
  /**
   * Looked up on each get, so the database exists before the DAO is taken from it.
   */
  private final Provider<AppDatabase> dbProvider;

  private DataModule_ProvideBookDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public BookDao get() {
    return provideBookDao(dbProvider.get());
  }

  public static DataModule_ProvideBookDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DataModule_ProvideBookDaoFactory(dbProvider);
  }

  public static BookDao provideBookDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideBookDao(db));
  }
}
