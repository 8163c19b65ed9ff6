/*
 * Dagger factory for BuildInfo. It takes a Context from its provider and runs
 * AbTestDiModule.buildInfo on it.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_BuildInfoFactory implements Factory<BuildInfo> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances are made only through create.
   */
  private AbTestDiModule_BuildInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * The factory caches nothing, so each call builds BuildInfo again.
   */
  @Override
  public BuildInfo get() {
    return buildInfo(contextProvider.get());
  }

  public static AbTestDiModule_BuildInfoFactory create(Provider<Context> contextProvider) {
    return new AbTestDiModule_BuildInfoFactory(contextProvider);
  }

  /**
   * Rejects a null result from the module with checkNotNullFromProvides.
   */
  public static BuildInfo buildInfo(Context context) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.buildInfo(context));
  }
}
