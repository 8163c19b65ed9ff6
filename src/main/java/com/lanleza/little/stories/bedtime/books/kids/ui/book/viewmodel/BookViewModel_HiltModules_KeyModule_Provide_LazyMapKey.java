package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel;

/** Holds the class name used as the lazy map key of the key module. */
public final class BookViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BookViewModel keepFieldType;

  /**
   * Must stay identical to the binds-module key string so that both map entries name the same
   * class.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel" ;
}
