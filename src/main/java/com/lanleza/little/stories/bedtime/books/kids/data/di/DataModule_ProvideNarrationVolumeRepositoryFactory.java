/*
 * Builds the narration volume repository for Dagger from two providers: get reads the DAO and the
 * dispatcher and passes both to the static provideNarrationVolumeRepository, which calls
 * DataModule and rejects null.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DataModule_ProvideNarrationVolumeRepositoryFactory implements Factory<NarrationVolumeRepository> {
  private final Provider<NarrationVolumeDao> daoProvider;

  /**
   * Yields the unqualified dispatcher, which CrossPromoHiltModule binds to Dispatchers.IO.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private DataModule_ProvideNarrationVolumeRepositoryFactory(Provider<NarrationVolumeDao> daoProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.daoProvider = daoProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public NarrationVolumeRepository get() {
    // Each get makes a new repository; the singleton scope is kept by the component.
    return provideNarrationVolumeRepository(daoProvider.get(), ioProvider.get());
  }

  /**
   * Makes a new factory on each call, holding the two providers it is given.
   */
  public static DataModule_ProvideNarrationVolumeRepositoryFactory create(Provider<NarrationVolumeDao> daoProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new DataModule_ProvideNarrationVolumeRepositoryFactory(daoProvider, ioProvider);
  }

  public static NarrationVolumeRepository provideNarrationVolumeRepository(NarrationVolumeDao dao, CoroutineDispatcher io) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideNarrationVolumeRepository(dao, io));
  }
}
