/*
 * Dagger factory: each get() fetches a DebugManager and wraps it through SplashModule.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di;

import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingDebugManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies OnboardingDebugManager from SplashModule, over DebugManager.
 */
public final class SplashModule_ProvideOnboardingDebugManagerFactory implements Factory<OnboardingDebugManager> {
  private final Provider<DebugManager> debugManagerProvider;

  private SplashModule_ProvideOnboardingDebugManagerFactory(Provider<DebugManager> debugManagerProvider) {
    this.debugManagerProvider = debugManagerProvider;
  }

  /**
   * The module method is unscoped, so each call yields a new wrapper around the DebugManager
   * fetched just now.
   */
  @Override
  public OnboardingDebugManager get() {
    return provideOnboardingDebugManager(debugManagerProvider.get());
  }

  /**
   * Instances come only from here; the constructor is private.
   */
  public static SplashModule_ProvideOnboardingDebugManagerFactory create(Provider<DebugManager> debugManagerProvider) {
    return new SplashModule_ProvideOnboardingDebugManagerFactory(debugManagerProvider);
  }

  /**
   * Calls the SplashModule object directly and turns a null result into an exception.
   */
  public static OnboardingDebugManager provideOnboardingDebugManager(DebugManager debugManager) {
    return Preconditions.checkNotNullFromProvides(SplashModule.INSTANCE.provideOnboardingDebugManager(debugManager));
  }
}
