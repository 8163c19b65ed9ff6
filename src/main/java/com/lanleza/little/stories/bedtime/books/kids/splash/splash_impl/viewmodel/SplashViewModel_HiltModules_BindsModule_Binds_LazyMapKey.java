package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel;

/** Holds the class name used as the lazy map key of the binds module. */
public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SplashViewModel keepFieldType;

  /**
   * Must equal SplashViewModel's fully qualified name; moving or renaming the class requires
   * changing it.
   */
  public static String lazyClassKeyName = "com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashViewModel" ;
}
