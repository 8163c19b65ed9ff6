/*
 * Supplies AudioPlayerService by passing a Context, a PreferencesManager and a
 * SessionLoggerService to the audio player module's provider method. create() stores the three
 * providers without calling them. get() resolves them in declaration order on each call and
 * delegates to the static provideAudioPlayerService, which can also be used on its own. A null
 * from the module surfaces as a NullPointerException at this point.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AudioPlayerModule_ProvideAudioPlayerServiceFactory implements Factory<AudioPlayerService> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private AudioPlayerModule_ProvideAudioPlayerServiceFactory(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
  }

  @Override
  public AudioPlayerService get() {
    // No instance is kept between calls, so any reuse of the service must come from scoping
    // applied around this factory.
    return provideAudioPlayerService(contextProvider.get(), preferencesManagerProvider.get(), sessionLoggerServiceProvider.get());
  }

  public static AudioPlayerModule_ProvideAudioPlayerServiceFactory create(
      Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    return new AudioPlayerModule_ProvideAudioPlayerServiceFactory(contextProvider, preferencesManagerProvider, sessionLoggerServiceProvider);
  }

  public static AudioPlayerService provideAudioPlayerService(Context context,
      PreferencesManager preferencesManager, SessionLoggerService sessionLoggerService) {
    return Preconditions.checkNotNullFromProvides(AudioPlayerModule.INSTANCE.provideAudioPlayerService(context, preferencesManager, sessionLoggerService));
  }
}
