/*
 * Builds AudioPlayerServiceImpl objects for Dagger from a Context, a PreferencesManager and a
 * SessionLoggerService. create stores the three providers once. Each get call resolves all three
 * again and hands them to newInstance, which calls the constructor directly, so every call yields
 * a new service object.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.service;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AudioPlayerServiceImpl_Factory implements Factory<AudioPlayerServiceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  /**
   * Private, so create is the only way to build the factory. The providers are kept as given and
   * are not asked for values until get runs.
   */
  private AudioPlayerServiceImpl_Factory(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
  }

  @Override
  public AudioPlayerServiceImpl get() {
    // Java evaluates arguments left to right, so the context provider is asked first and the
    // logger provider last. If any provider throws, no service is constructed.
    return newInstance(contextProvider.get(), preferencesManagerProvider.get(), sessionLoggerServiceProvider.get());
  }

  public static AudioPlayerServiceImpl_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    return new AudioPlayerServiceImpl_Factory(contextProvider, preferencesManagerProvider, sessionLoggerServiceProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the service without providers. get
   * delegates here, so both paths end in the same constructor call.
   */
  public static AudioPlayerServiceImpl newInstance(Context context,
      PreferencesManager preferencesManager, SessionLoggerService sessionLoggerService) {
    return new AudioPlayerServiceImpl(context, preferencesManager, sessionLoggerService);
  }
}
