/*
 * Hands out the Gson that FilterModule provides. Both get() and the static provideGson() call
 * FilterModule's provideGson and fail through checkNotNullFromProvides when it returns null.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static FilterModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(FilterModule.INSTANCE.provideGson());
  }

  private static final class InstanceHolder {
    /**
     * One stateless factory is shared by every caller. The JVM builds it when create() first loads
     * this holder class.
     */
    static final FilterModule_ProvideGsonFactory INSTANCE = new FilterModule_ProvideGsonFactory();
  }
}
