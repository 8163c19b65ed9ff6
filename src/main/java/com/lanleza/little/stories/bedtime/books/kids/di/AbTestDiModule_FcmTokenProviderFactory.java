/*
 * Dagger factory for FcmTokenProvider. It has no inputs, so one shared factory object is enough.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbTestDiModule_FcmTokenProviderFactory implements Factory<FcmTokenProvider> {
  /**
   * Every call asks AbTestDiModule.fcmTokenProvider for an instance.
   */
  @Override
  public FcmTokenProvider get() {
    return fcmTokenProvider();
  }

  /**
   * Always returns the same holder instance.
   */
  public static AbTestDiModule_FcmTokenProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FcmTokenProvider fcmTokenProvider() {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.fcmTokenProvider());
  }

  /**
   * The holder class loads only on first use, which creates the single factory lazily.
   */
  private static final class InstanceHolder {
    static final AbTestDiModule_FcmTokenProviderFactory INSTANCE = new AbTestDiModule_FcmTokenProviderFactory();
  }
}
