/*
 * Dagger factory for ManagersModule's ChildProfileSource binding. create keeps the
 * PreferencesManager provider. get takes the provider's current instance and returns it through
 * the static provideChildProfileSource, unchanged but typed as the interface.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.ChildProfileSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ChildProfileSource from ManagersModule, taken from PreferencesManager.
 */
public final class ManagersModule_ProvideChildProfileSourceFactory implements Factory<ChildProfileSource> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private ManagersModule_ProvideChildProfileSourceFactory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public ChildProfileSource get() {
    // No new object is made: the result is the same PreferencesManager the provider handed over.
    return provideChildProfileSource(preferencesManagerProvider.get());
  }

  public static ManagersModule_ProvideChildProfileSourceFactory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ManagersModule_ProvideChildProfileSourceFactory(preferencesManagerProvider);
  }

  public static ChildProfileSource provideChildProfileSource(PreferencesManager preferencesManager) {
    // Throws if the module returned null, which cannot happen while it returns its argument.
    return Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideChildProfileSource(preferencesManager));
  }
}
