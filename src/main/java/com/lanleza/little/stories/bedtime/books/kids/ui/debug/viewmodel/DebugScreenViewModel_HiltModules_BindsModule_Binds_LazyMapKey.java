package com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class DebugScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DebugScreenViewModel keepFieldType;

  /**
   * Must equal DebugScreenViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.DebugScreenViewModel" ;
}
