/*
 * Builds VoiceWorkPlayerService on demand: get pulls the context from its provider and passes it
 * to the static provideVoiceWorkPlayerService, which calls the module object and rejects a null
 * result.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies VoiceWorkPlayerService from AudioPlayerModule, built from the application context.
 */
public final class AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory implements Factory<VoiceWorkPlayerService> {
  /**
   * Read on each get and never cached here.
   */
  private final Provider<Context> contextProvider;

  private AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public VoiceWorkPlayerService get() {
    return provideVoiceWorkPlayerService(contextProvider.get());
  }

  /**
   * Unlike the no-argument factories, each call makes a new factory bound to the given provider.
   */
  public static AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory create(
      Provider<Context> contextProvider) {
    return new AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory(contextProvider);
  }

  public static VoiceWorkPlayerService provideVoiceWorkPlayerService(Context context) {
    // Singleton scope is kept by the component around this factory, not here.
    return Preconditions.checkNotNullFromProvides(AudioPlayerModule.INSTANCE.provideVoiceWorkPlayerService(context));
  }
}
