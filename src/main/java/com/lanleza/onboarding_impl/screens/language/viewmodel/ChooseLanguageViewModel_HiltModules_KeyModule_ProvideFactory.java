/*
 * Supplies the true value from KeyModule.provide as a boxed Boolean; create always hands back one
 * shared instance, held in a nested class so it is built on first use of create.
 */
package com.lanleza.onboarding_impl.screens.language.viewmodel;

import dagger.internal.Factory;

public final class ChooseLanguageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChooseLanguageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChooseLanguageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ChooseLanguageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseLanguageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
