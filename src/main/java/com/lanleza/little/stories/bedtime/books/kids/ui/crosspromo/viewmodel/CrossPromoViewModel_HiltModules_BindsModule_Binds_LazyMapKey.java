package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class CrossPromoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CrossPromoViewModel keepFieldType;

  /**
   * Must equal CrossPromoViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.CrossPromoViewModel" ;
}
