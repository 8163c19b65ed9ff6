/*
 * Dagger factory that asks its provider for a Context and passes it to SplashModule's environment
 * method.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies EnvironmentInformation from SplashModule.
 */
public final class SplashModule_ProvideEnvironmentInformationFactory implements Factory<EnvironmentInformation> {
  private final Provider<Context> contextProvider;

  private SplashModule_ProvideEnvironmentInformationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new object on each call; the single instance the module asks for is kept outside this
   * class.
   */
  @Override
  public EnvironmentInformation get() {
    return provideEnvironmentInformation(contextProvider.get());
  }

  /**
   * The only way to get the factory, since the constructor is private.
   */
  public static SplashModule_ProvideEnvironmentInformationFactory create(Provider<Context> contextProvider) {
    return new SplashModule_ProvideEnvironmentInformationFactory(contextProvider);
  }

  /**
   * Throws if the module returns null; the Kotlin return type already excludes that.
   */
  public static EnvironmentInformation provideEnvironmentInformation(Context context) {
    return Preconditions.checkNotNullFromProvides(SplashModule.INSTANCE.provideEnvironmentInformation(context));
  }
}
