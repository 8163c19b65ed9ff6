/*
 * Supplies the FeatureService binding by passing a RemoteConfigSource, a SharedPreferences
 * instance and BuildInfo to AbTestDiModule.featureService. create captures the providers once, and
 * they are resolved again on every get. The static featureService helper wraps the module call in
 * a null check.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.SharedPreferences;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService;
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource;
import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_FeatureServiceFactory implements Factory<FeatureService> {
  private final Provider<RemoteConfigSource> sourceProvider;

  /**
   * Whatever SharedPreferences the binding yields is handed on unchanged. This factory does not
   * choose a preferences file or mode.
   */
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  private AbTestDiModule_FeatureServiceFactory(Provider<RemoteConfigSource> sourceProvider,
      Provider<SharedPreferences> prefsProvider, Provider<BuildInfo> buildInfoProvider) {
    this.sourceProvider = sourceProvider;
    this.prefsProvider = prefsProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public FeatureService get() {
    // Resolution order is source, preferences, build info. A provider that throws prevents the
    // module method from running.
    return featureService(sourceProvider.get(), prefsProvider.get(), buildInfoProvider.get());
  }

  public static AbTestDiModule_FeatureServiceFactory create(Provider<RemoteConfigSource> sourceProvider,
      Provider<SharedPreferences> prefsProvider, Provider<BuildInfo> buildInfoProvider) {
    return new AbTestDiModule_FeatureServiceFactory(sourceProvider, prefsProvider, buildInfoProvider);
  }

  public static FeatureService featureService(RemoteConfigSource source, SharedPreferences prefs,
      BuildInfo buildInfo) {
    // Throws NullPointerException if the module returns null, so FeatureService consumers never
    // see null.
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.featureService(source, prefs, buildInfo));
  }
}
