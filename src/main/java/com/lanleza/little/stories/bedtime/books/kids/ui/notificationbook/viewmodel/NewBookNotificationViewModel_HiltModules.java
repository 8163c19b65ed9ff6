package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Bindings that register {@link NewBookNotificationViewModel} in the view model maps.
 */
public final class NewBookNotificationViewModel_HiltModules {
  private NewBookNotificationViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a true entry under the NewBookNotificationViewModel class key; the value carries nothing beyond
     * presence.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NewBookNotificationViewModel.class)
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
    @LazyClassKey(NewBookNotificationViewModel.class)
    public abstract ViewModel binds(NewBookNotificationViewModel vm);
  }
}
