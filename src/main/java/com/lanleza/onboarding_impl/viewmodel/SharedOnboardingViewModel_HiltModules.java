/*
 * Registers SharedOnboardingViewModel in two class-keyed maps: BindsModule maps its class to the
 * view model itself as a ViewModel, and KeyModule maps the same class to true, so the key is
 * present without building the view model.
 */
package com.lanleza.onboarding_impl.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SharedOnboardingViewModel_HiltModules {
  private SharedOnboardingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SharedOnboardingViewModel.class)
    public abstract ViewModel binds(SharedOnboardingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SharedOnboardingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
