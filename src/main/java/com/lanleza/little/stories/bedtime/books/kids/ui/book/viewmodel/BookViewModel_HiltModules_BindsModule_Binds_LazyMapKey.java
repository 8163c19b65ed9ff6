package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class BookViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BookViewModel keepFieldType;

  /**
   * Must equal BookViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel" ;
}
