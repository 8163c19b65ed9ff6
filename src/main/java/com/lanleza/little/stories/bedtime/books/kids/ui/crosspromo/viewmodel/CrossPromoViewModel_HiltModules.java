package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Bindings that register {@link CrossPromoViewModel} in the view model maps.
 */
public final class CrossPromoViewModel_HiltModules {
  private CrossPromoViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the CrossPromoViewModel class key; the value carries nothing beyond
     * presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CrossPromoViewModel.class)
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
    @LazyClassKey(CrossPromoViewModel.class)
    public abstract ViewModel binds(CrossPromoViewModel vm);
  }
}
