/*
 * Dagger factory for FirebaseRemoteConfig. It needs no inputs, so a single shared factory object
 * is used.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AbTestDiModule_FirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  /**
   * Every call runs AbTestDiModule.firebaseRemoteConfig again.
   */
  @Override
  public FirebaseRemoteConfig get() {
    return firebaseRemoteConfig();
  }

  /**
   * Always returns the same holder instance.
   */
  public static AbTestDiModule_FirebaseRemoteConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseRemoteConfig firebaseRemoteConfig() {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.firebaseRemoteConfig());
  }

  /**
   * The holder class loads on first access, so the factory is created lazily and only once.
   */
  private static final class InstanceHolder {
    static final AbTestDiModule_FirebaseRemoteConfigFactory INSTANCE = new AbTestDiModule_FirebaseRemoteConfigFactory();
  }
}
