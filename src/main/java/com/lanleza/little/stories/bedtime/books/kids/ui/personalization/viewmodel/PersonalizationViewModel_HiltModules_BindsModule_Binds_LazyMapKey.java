package com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class PersonalizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PersonalizationViewModel keepFieldType;

  /**
   * Must equal PersonalizationViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.personalization.viewmodel.PersonalizationViewModel" ;
}
