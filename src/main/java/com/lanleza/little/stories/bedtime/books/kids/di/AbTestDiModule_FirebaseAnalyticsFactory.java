/*
 * Dagger factory for FirebaseAnalytics. It reads a Context from its provider and passes it to
 * AbTestDiModule.firebaseAnalytics.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AbTestDiModule_FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  /**
   * The Context comes from this provider on each get().
   */
  private final Provider<Context> contextProvider;

  private AbTestDiModule_FirebaseAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Keeps no instance of its own, so every call goes back to the module method.
   */
  @Override
  public FirebaseAnalytics get() {
    return firebaseAnalytics(contextProvider.get());
  }

  public static AbTestDiModule_FirebaseAnalyticsFactory create(Provider<Context> contextProvider) {
    return new AbTestDiModule_FirebaseAnalyticsFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into an exception instead of returning
   * it.
   */
  public static FirebaseAnalytics firebaseAnalytics(Context context) {
    return Preconditions.checkNotNullFromProvides(AbTestDiModule.INSTANCE.firebaseAnalytics(context));
  }
}
