package com.lanleza.onboarding_impl.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class OnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static OnboardingViewModel keepFieldType;

  /**
   * Must equal OnboardingViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.onboarding_impl.viewmodel.OnboardingViewModel" ;
}
