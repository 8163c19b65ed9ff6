/*
 * Lets Dagger ask OnboardingModule for the navigator through the Factory interface. The factory
 * holds no state, so create always returns one instance, which the nested holder class builds the
 * first time it is used. Each get calls the module's provider again, and a null result fails in
 * checkNotNullFromProvides instead of being handed on.
 */
package com.lanleza.onboarding_impl.di;

import com.lanleza.onboarding_interface.OnboardingNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the OnboardingNavigator from OnboardingModule.
 */
public final class OnboardingModule_ProvideOnboardingNavigatorFactory implements Factory<OnboardingNavigator> {
  @Override
  public OnboardingNavigator get() {
    return provideOnboardingNavigator();
  }

  public static OnboardingModule_ProvideOnboardingNavigatorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnboardingNavigator provideOnboardingNavigator() {
    return Preconditions.checkNotNullFromProvides(OnboardingModule.INSTANCE.provideOnboardingNavigator());
  }

  private static final class InstanceHolder {
    static final OnboardingModule_ProvideOnboardingNavigatorFactory INSTANCE = new OnboardingModule_ProvideOnboardingNavigatorFactory();
  }
}
