/*
 * Dagger factory for ManagersModule's OnboardingFlowState binding. create keeps the
 * PreferencesManager provider. get takes the provider's instance and returns it through the static
 * provideOnboardingFlowState, narrowed to the interface and otherwise untouched.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingFlowState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies OnboardingFlowState from ManagersModule, taken from PreferencesManager.
 */
public final class ManagersModule_ProvideOnboardingFlowStateFactory implements Factory<OnboardingFlowState> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private ManagersModule_ProvideOnboardingFlowStateFactory(
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public OnboardingFlowState get() {
    // No object is built here: the provider's PreferencesManager is returned as is, so its scope
    // decides sharing.
    return provideOnboardingFlowState(preferencesManagerProvider.get());
  }

  public static ManagersModule_ProvideOnboardingFlowStateFactory create(
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new ManagersModule_ProvideOnboardingFlowStateFactory(preferencesManagerProvider);
  }

  public static OnboardingFlowState provideOnboardingFlowState(PreferencesManager preferencesManager) {
    // Throws if the module returned null, which cannot happen while it returns its argument.
    return Preconditions.checkNotNullFromProvides(ManagersModule.INSTANCE.provideOnboardingFlowState(preferencesManager));
  }
}
