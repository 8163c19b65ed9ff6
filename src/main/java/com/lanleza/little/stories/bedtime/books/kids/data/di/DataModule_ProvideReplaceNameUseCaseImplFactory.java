/*
 * Resolves a Context from its provider on each get and passes it to the static method, which calls
 * DataModule and throws if the result is null.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ReplaceNameUseCase from DataModule, given the application Context.
 */
public final class DataModule_ProvideReplaceNameUseCaseImplFactory implements Factory<ReplaceNameUseCase> {
  private final Provider<Context> contextProvider;

  private DataModule_ProvideReplaceNameUseCaseImplFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReplaceNameUseCase get() {
    // Returns a new use case on each call; the @Singleton scope on DataModule's method is kept by
    // the component, not by this factory.
    return provideReplaceNameUseCaseImpl(contextProvider.get());
  }

  /**
   * Each call makes a separate factory for the given provider.
   */
  public static DataModule_ProvideReplaceNameUseCaseImplFactory create(Provider<Context> contextProvider) {
    return new DataModule_ProvideReplaceNameUseCaseImplFactory(contextProvider);
  }

  public static ReplaceNameUseCase provideReplaceNameUseCaseImpl(Context context) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideReplaceNameUseCaseImpl(context));
  }
}
