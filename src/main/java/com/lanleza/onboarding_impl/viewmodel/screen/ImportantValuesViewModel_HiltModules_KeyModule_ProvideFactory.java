/*
 * Wraps KeyModule.provide as a Dagger Factory, so get and provide always yield true for the
 * ImportantValuesViewModel key.
 */
package com.lanleza.onboarding_impl.viewmodel.screen;

import dagger.internal.Factory;

public final class ImportantValuesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ImportantValuesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ImportantValuesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on the first call to create, so every caller shares one
   * instance, which holds no state.
   */
  private static final class InstanceHolder {
    static final ImportantValuesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImportantValuesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
