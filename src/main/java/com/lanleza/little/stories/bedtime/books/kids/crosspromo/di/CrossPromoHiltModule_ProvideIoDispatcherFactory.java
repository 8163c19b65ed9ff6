/*
 * Gives Dagger the module's IO dispatcher and keeps no state of its own: get and the static
 * provideIoDispatcher both call CrossPromoHiltModule.INSTANCE, and create hands back one shared
 * factory.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the dispatcher the cross-promo repository reads assets on, from CrossPromoHiltModule.
 */
public final class CrossPromoHiltModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static CrossPromoHiltModule_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    // Throws if the module method returns null, because a @Provides result may not be null.
    return Preconditions.checkNotNullFromProvides(CrossPromoHiltModule.INSTANCE.provideIoDispatcher());
  }

  /**
   * Holder idiom: the instance is built on the first create call, and class initialisation keeps
   * it single.
   */
  private static final class InstanceHolder {
    static final CrossPromoHiltModule_ProvideIoDispatcherFactory INSTANCE = new CrossPromoHiltModule_ProvideIoDispatcherFactory();
  }
}
