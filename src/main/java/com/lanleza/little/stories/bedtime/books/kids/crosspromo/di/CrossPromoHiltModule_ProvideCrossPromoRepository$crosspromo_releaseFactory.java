/*
 * Supplies CrossPromoRepository by taking an AssetsReader, a CoroutineDispatcher and an
 * AppLocaleManager from three stored providers and passing them to the module's provider method.
 * Each get() resolves all three providers again, left to right, and makes a fresh module call.
 * Whether that call returns a shared repository depends on the module and on scoping, not on this
 * class. The result passes a non-null check before it is returned.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.di;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.AssetsReader;
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory implements Factory<CrossPromoRepository> {
  private final Provider<AssetsReader> readerProvider;

  /**
   * Dispatcher handed to the repository under the parameter name io; this class does not inspect
   * which dispatcher it is.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory(
      Provider<AssetsReader> readerProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.readerProvider = readerProvider;
    this.ioProvider = ioProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  @Override
  public CrossPromoRepository get() {
    // Argument order matches the module method's parameter order: reader, io, appLocaleManager.
    return provideCrossPromoRepository$crosspromo_release(readerProvider.get(), ioProvider.get(), appLocaleManagerProvider.get());
  }

  public static CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory create(
      Provider<AssetsReader> readerProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new CrossPromoHiltModule_ProvideCrossPromoRepository$crosspromo_releaseFactory(readerProvider, ioProvider, appLocaleManagerProvider);
  }

  public static CrossPromoRepository provideCrossPromoRepository$crosspromo_release(
      AssetsReader reader, CoroutineDispatcher io, AppLocaleManager appLocaleManager) {
    return Preconditions.checkNotNullFromProvides(CrossPromoHiltModule.INSTANCE.provideCrossPromoRepository$crosspromo_release(reader, io, appLocaleManager));
  }
}
