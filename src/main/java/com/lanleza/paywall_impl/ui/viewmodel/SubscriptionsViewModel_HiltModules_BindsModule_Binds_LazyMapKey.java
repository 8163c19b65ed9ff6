package com.lanleza.paywall_impl.ui.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class SubscriptionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SubscriptionsViewModel keepFieldType;

  /**
   * Must equal SubscriptionsViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel" ;
}
