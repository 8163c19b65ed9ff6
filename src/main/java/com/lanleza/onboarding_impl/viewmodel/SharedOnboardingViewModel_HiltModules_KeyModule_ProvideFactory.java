/*
 * Supplies the true value from KeyModule.provide as a boxed Boolean; create always hands back one
 * shared instance, held in a nested class so it is built on first use of create.
 */
package com.lanleza.onboarding_impl.viewmodel;

import dagger.internal.Factory;

public final class SharedOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SharedOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
