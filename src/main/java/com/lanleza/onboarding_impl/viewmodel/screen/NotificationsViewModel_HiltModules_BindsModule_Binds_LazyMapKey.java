/*
 * Records NotificationsViewModel's full class name as the string form of BindsModule's
 * LazyClassKey map key.
 */
package com.lanleza.onboarding_impl.viewmodel.screen;

public final class NotificationsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NotificationsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel";
}
