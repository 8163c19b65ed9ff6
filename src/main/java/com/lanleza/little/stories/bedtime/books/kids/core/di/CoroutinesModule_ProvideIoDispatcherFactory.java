/*
 * Dagger factory for the @IoDispatcher binding. It takes no inputs, so create hands out one shared
 * factory, and get forwards to the module.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Supplies the IO CoroutineDispatcher from CoroutinesModule.
 */
public final class CoroutinesModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher();
  }

  public static CoroutinesModule_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.INSTANCE.provideIoDispatcher());
  }

  /**
   * The JVM builds INSTANCE when this holder class is first used, which happens on the first
   * create call.
   */
  private static final class InstanceHolder {
    static final CoroutinesModule_ProvideIoDispatcherFactory INSTANCE = new CoroutinesModule_ProvideIoDispatcherFactory();
  }
}
