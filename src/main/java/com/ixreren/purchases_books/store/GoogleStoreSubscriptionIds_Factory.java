/*
 * Dagger factory for GoogleStoreSubscriptionIds. create wraps a Context provider, and each get
 * call reads that provider and passes the Context through newInstance to the constructor.
 */
package com.ixreren.purchases_books.store;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleStoreSubscriptionIds_Factory implements Factory<GoogleStoreSubscriptionIds> {
  private final Provider<Context> contextProvider;

  private GoogleStoreSubscriptionIds_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleStoreSubscriptionIds get() {
    // A new GoogleStoreSubscriptionIds is built on every call. Any reuse must come from scoping
    // outside this factory.
    return newInstance(contextProvider.get());
  }

  public static GoogleStoreSubscriptionIds_Factory create(Provider<Context> contextProvider) {
    return new GoogleStoreSubscriptionIds_Factory(contextProvider);
  }

  public static GoogleStoreSubscriptionIds newInstance(Context context) {
    return new GoogleStoreSubscriptionIds(context);
  }
}
