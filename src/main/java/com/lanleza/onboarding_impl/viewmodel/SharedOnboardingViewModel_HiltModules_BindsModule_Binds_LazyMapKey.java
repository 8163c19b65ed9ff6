package com.lanleza.onboarding_impl.viewmodel;

// Holds the class name used as the lazy map key; the field keeps the view model type referenced.
public final class SharedOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SharedOnboardingViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name; this string is the map key.
   */
  public static String lazyClassKeyName =
          "com.lanleza.onboarding_impl.viewmodel.SharedOnboardingViewModel";
}
