package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel;

// Holds the class name used as the lazy map key; the field keeps the view model type referenced.
public final class EnjoyStoriesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EnjoyStoriesViewModel keepFieldType;

  /**
   * Must equal the view model's fully qualified class name, because this string serves as the map
   * key.
   */
  public static String lazyClassKeyName =
          "com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel";
}
