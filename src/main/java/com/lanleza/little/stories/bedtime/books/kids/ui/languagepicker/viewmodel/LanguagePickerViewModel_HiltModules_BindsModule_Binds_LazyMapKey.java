package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class LanguagePickerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static LanguagePickerViewModel keepFieldType;

  /**
   * Must equal LanguagePickerViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.LanguagePickerViewModel" ;
}
