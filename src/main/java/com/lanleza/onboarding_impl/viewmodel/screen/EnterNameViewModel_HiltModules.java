/*
 * Registers EnterNameViewModel under a LazyClassKey in two Dagger multibinding maps: BindsModule
 * adds it to a map of ViewModel bindings, and KeyModule adds a true flag under the same key to a
 * map of booleans.
 */
package com.lanleza.onboarding_impl.viewmodel.screen;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EnterNameViewModel_HiltModules {
  private EnterNameViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EnterNameViewModel.class)
    public abstract ViewModel binds(EnterNameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EnterNameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
