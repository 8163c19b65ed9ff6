package com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainActivityViewModel keepFieldType;

  /**
   * Must equal MainActivityViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel" ;
}
