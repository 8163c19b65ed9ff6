package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SettingsViewModel keepFieldType;

  /**
   * Must equal SettingsViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.SettingsViewModel" ;
}
