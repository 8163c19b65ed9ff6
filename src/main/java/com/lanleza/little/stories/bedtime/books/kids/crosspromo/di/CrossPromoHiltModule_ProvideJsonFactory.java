/*
 * Gives Dagger the module's Json through one shared, stateless factory; get and the static
 * provideJson both read it from CrossPromoHiltModule.INSTANCE.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Supplies the Json that reads the cross-promo config, from CrossPromoHiltModule.
 */
public final class CrossPromoHiltModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  /**
   * Returns the same factory on every call.
   */
  public static CrossPromoHiltModule_ProvideJsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Json provideJson() {
    // A null from the module method throws here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(CrossPromoHiltModule.INSTANCE.provideJson());
  }

  private static final class InstanceHolder {
    static final CrossPromoHiltModule_ProvideJsonFactory INSTANCE = new CrossPromoHiltModule_ProvideJsonFactory();
  }
}
