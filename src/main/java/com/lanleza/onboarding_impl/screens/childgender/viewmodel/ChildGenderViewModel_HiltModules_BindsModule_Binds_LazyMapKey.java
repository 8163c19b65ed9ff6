package com.lanleza.onboarding_impl.screens.childgender.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class ChildGenderViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChildGenderViewModel keepFieldType;

  /**
   * Must equal ChildGenderViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel" ;
}
