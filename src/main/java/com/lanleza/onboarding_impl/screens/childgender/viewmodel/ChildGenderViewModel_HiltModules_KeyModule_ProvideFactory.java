/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance held in a nested holder class, which the JVM initializes on first access.
 */
package com.lanleza.onboarding_impl.screens.childgender.viewmodel;

import dagger.internal.Factory;

public final class ChildGenderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChildGenderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChildGenderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChildGenderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChildGenderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
