/*
 * Supplies the cross-promo AssetsReader by fetching a Context and a Json instance from stored
 * providers on each get() and passing them to the module's provideAssetsReader$crosspromo_release.
 * create() only records the providers, so neither dependency is resolved until get() runs. The
 * static method can also be called directly with values already at hand.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.AssetsReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.serialization.json.Json;

public final class CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory implements Factory<AssetsReader> {
  private final Provider<Context> ctxProvider;

  private final Provider<Json> jsonProvider;

  private CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory(
      Provider<Context> ctxProvider, Provider<Json> jsonProvider) {
    this.ctxProvider = ctxProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public AssetsReader get() {
    return provideAssetsReader$crosspromo_release(ctxProvider.get(), jsonProvider.get());
  }

  public static CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory create(
      Provider<Context> ctxProvider, Provider<Json> jsonProvider) {
    return new CrossPromoHiltModule_ProvideAssetsReader$crosspromo_releaseFactory(ctxProvider, jsonProvider);
  }

  public static AssetsReader provideAssetsReader$crosspromo_release(Context ctx, Json json) {
    // Throws NullPointerException if the module method returns null, so a missing reader fails
    // here rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(CrossPromoHiltModule.INSTANCE.provideAssetsReader$crosspromo_release(ctx, json));
  }
}
