package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class LibraryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LibraryViewModel keepFieldType;

  /**
   * Must equal LibraryViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel" ;
}
