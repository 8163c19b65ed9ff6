package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class NewBookNotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NewBookNotificationViewModel keepFieldType;

  /**
   * Must equal NewBookNotificationViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel" ;
}
