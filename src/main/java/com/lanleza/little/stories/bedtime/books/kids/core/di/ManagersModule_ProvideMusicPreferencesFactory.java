/*
 * Dagger factory for ManagersModule's MusicPreferences binding. create keeps the
 * PreferencesManager provider. get takes the provider's instance and returns it through the static
 * provideMusicPreferences, typed as the interface with nothing wrapped around it.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.MusicPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies MusicPreferences from ManagersModule, taken from PreferencesManager.
 */
public final class ManagersModule_ProvideMusicPreferencesFactory implements Factory<MusicPreferences> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private ManagersModule_ProvideMusicPreferencesFactory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public MusicPreferences get() {
    // The result is exactly the PreferencesManager the provider returned, so its scope decides
    // whether callers share one.
    return provideMusicPreferences(preferencesManagerProvider.get());
  }

  public static ManagersModule_ProvideMusicPreferencesFactory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ManagersModule_ProvideMusicPreferencesFactory(preferencesManagerProvider);
  }

  public static MusicPreferences provideMusicPreferences(PreferencesManager preferencesManager) {
    // Throws if the module returned null, which cannot happen while it returns its argument.
    return Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideMusicPreferences(preferencesManager));
  }
}
