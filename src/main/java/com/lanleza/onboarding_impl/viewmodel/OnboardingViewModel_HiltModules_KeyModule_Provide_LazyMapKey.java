package com.lanleza.onboarding_impl.viewmodel;

/** Holds the class name used as the lazy map key of the key module. */
public final class OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OnboardingViewModel keepFieldType;

  /**
   * Must stay identical to the binds-module key string so that both map entries name the same
   * class.
   */
  public static String lazyClassKeyName = "com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel" ;
}
