package com.lanleza.paywall_impl.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Bindings that register {@link SubscriptionsViewModel} in the view model maps.
 */
public final class SubscriptionsViewModel_HiltModules {
  private SubscriptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the SubscriptionsViewModel class key; the value carries nothing beyond
     * presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SubscriptionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Registers the view model under the same class key used by KeyModule.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SubscriptionsViewModel.class)
    public abstract ViewModel binds(SubscriptionsViewModel vm);
  }
}
