package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Bindings that register {@link BookViewModel} in the view model maps.
 */
public final class BookViewModel_HiltModules {
  private BookViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the BookViewModel class key; the value carries nothing beyond
     * presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BookViewModel.class)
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
    @LazyClassKey(BookViewModel.class)
    public abstract ViewModel binds(BookViewModel vm);
  }
}
