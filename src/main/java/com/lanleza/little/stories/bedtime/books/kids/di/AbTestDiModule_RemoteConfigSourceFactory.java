/*
 * Dagger factory for RemoteConfigSource. It takes FirebaseRemoteConfig from its provider and wraps
 * it with AbTestDiModule.remoteConfigSource.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_RemoteConfigSourceFactory implements Factory<RemoteConfigSource> {
  /**
   * Supplies FirebaseRemoteConfig each time get() runs.
   */
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private AbTestDiModule_RemoteConfigSourceFactory(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  /**
   * The factory stores nothing, so every call builds a new adapter around whatever
   * FirebaseRemoteConfig the provider returns.
   */
  @Override
  public RemoteConfigSource get() {
    return remoteConfigSource(firebaseRemoteConfigProvider.get());
  }

  public static AbTestDiModule_RemoteConfigSourceFactory create(Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AbTestDiModule_RemoteConfigSourceFactory(firebaseRemoteConfigProvider);
  }

  /**
   * checkNotNullFromProvides throws if the module returns null, so callers never receive a null
   * source.
   */
  public static RemoteConfigSource remoteConfigSource(FirebaseRemoteConfig firebaseRemoteConfig) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.remoteConfigSource(firebaseRemoteConfig));
  }
}
