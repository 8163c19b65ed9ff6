/*
 * Dagger factory for ManagersModule's BlurStateManager binding. create stores the
 * PreferencesManager provider. Each get asks that provider for an instance and passes it to the
 * module method through the static provideBlurStateManager.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies BlurStateManager from ManagersModule, taken from PreferencesManager.
 */
public final class ManagersModule_ProvideBlurStateManagerFactory implements Factory<BlurStateManager> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private ManagersModule_ProvideBlurStateManagerFactory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public BlurStateManager get() {
    // get caches nothing: each call builds a new BlurStateManager, so sharing one relies on the
    // @Singleton scope applied outside this class.
    return provideBlurStateManager(preferencesManagerProvider.get());
  }

  public static ManagersModule_ProvideBlurStateManagerFactory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ManagersModule_ProvideBlurStateManagerFactory(preferencesManagerProvider);
  }

  public static BlurStateManager provideBlurStateManager(PreferencesManager preferencesManager) {
    // Throws if the module returned null, which the Kotlin return type rules out.
    return Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideBlurStateManager(preferencesManager));
  }
}
