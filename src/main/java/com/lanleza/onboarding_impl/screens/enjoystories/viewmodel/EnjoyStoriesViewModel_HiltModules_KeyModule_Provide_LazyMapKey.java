package com.lanleza.onboarding_impl.screens.enjoystories.viewmodel;

// Holds the class name used as the lazy map key; the field keeps the view model type referenced.
public final class EnjoyStoriesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned, but typing it as the view model keeps that class referenced.
   */
  static EnjoyStoriesViewModel keepFieldType;

  public static String lazyClassKeyName =
          "com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel";
}
