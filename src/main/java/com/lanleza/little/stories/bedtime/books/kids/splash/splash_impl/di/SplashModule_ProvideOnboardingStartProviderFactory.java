/*
 * Dagger factory that adapts the injected OnboardingStartResolver into an OnboardingStartProvider
 * through SplashModule.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di;

import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.onboarding.OnboardingStartResolver;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingStartProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies OnboardingStartProvider from SplashModule, around OnboardingStartResolver.
 */
public final class SplashModule_ProvideOnboardingStartProviderFactory implements Factory<OnboardingStartProvider> {
  private final Provider<OnboardingStartResolver> resolverProvider;

  private SplashModule_ProvideOnboardingStartProviderFactory(Provider<OnboardingStartResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  /**
   * Fetches the resolver and returns a new provider on each call. Because the resolver is a
   * singleton, every provider delegates to the same object.
   */
  @Override
  public OnboardingStartProvider get() {
    return provideOnboardingStartProvider(resolverProvider.get());
  }

  /**
   * The private constructor leaves this as the only way to build the factory.
   */
  public static SplashModule_ProvideOnboardingStartProviderFactory create(Provider<OnboardingStartResolver> resolverProvider) {
    return new SplashModule_ProvideOnboardingStartProviderFactory(resolverProvider);
  }

  /**
   * Static path to SplashModule's method; it throws if that method returns null.
   */
  public static OnboardingStartProvider provideOnboardingStartProvider(OnboardingStartResolver resolver) {
    return Preconditions.checkNotNullFromProvides(SplashModule.INSTANCE.provideOnboardingStartProvider(resolver));
  }
}
