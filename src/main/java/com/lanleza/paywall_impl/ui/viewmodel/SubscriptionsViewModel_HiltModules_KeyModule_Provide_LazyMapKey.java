package com.lanleza.paywall_impl.ui.viewmodel;

/** Holds the class name used as the lazy map key of the key module. */
public final class SubscriptionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SubscriptionsViewModel keepFieldType;

  /**
   * Must stay identical to the binds-module key string so that both map entries name the same
   * class.
   */
  public static String lazyClassKeyName = "com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel" ;
}
