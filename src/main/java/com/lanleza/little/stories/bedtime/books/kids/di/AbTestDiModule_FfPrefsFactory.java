/*
 * Dagger factory for the feature flag SharedPreferences. It takes a Context from its provider and
 * passes it to AbTestDiModule.ffPrefs.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_FfPrefsFactory implements Factory<SharedPreferences> {
  /**
   * Provides the Context again on each get().
   */
  private final Provider<Context> contextProvider;

  private AbTestDiModule_FfPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The factory caches nothing, so each call goes back to the module.
   */
  @Override
  public SharedPreferences get() {
    return ffPrefs(contextProvider.get());
  }

  public static AbTestDiModule_FfPrefsFactory create(Provider<Context> contextProvider) {
    return new AbTestDiModule_FfPrefsFactory(contextProvider);
  }

  /**
   * The module result passes through checkNotNullFromProvides, which throws on null.
   */
  public static SharedPreferences ffPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.ffPrefs(context));
  }
}
