package com.lanleza.onboarding_impl.screens.language.viewmodel;

// Holds the class name used as the lazy map key; the field keeps the view model type referenced.
public final class ChooseLanguageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChooseLanguageViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name, because this string serves as the map
   * key.
   */
  public static String lazyClassKeyName =
          "com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel";
}
