/*
 * Supplies NarrationVolumeDao by resolving the AppDatabase provider on each get() and asking
 * DataModule to obtain the DAO from that database. It is the smallest factory here: create()
 * stores its one provider, which is not resolved until get() runs.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao;
import com.lanleza.little.stories.bedtime.books.kids.data.local.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideNarrationVolumeDaoFactory implements Factory<NarrationVolumeDao> {
  private final Provider<AppDatabase> dbProvider;

  private DataModule_ProvideNarrationVolumeDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NarrationVolumeDao get() {
    return provideNarrationVolumeDao(dbProvider.get());
  }

  public static DataModule_ProvideNarrationVolumeDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DataModule_ProvideNarrationVolumeDaoFactory(dbProvider);
  }

  public static NarrationVolumeDao provideNarrationVolumeDao(AppDatabase db) {
    // A null DAO from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideNarrationVolumeDao(db));
  }
}
