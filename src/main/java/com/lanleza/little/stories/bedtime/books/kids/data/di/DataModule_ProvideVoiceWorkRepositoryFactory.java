/*
 * Supplies a VoiceWorkRepository by collecting six dependencies (a Context, a BookRepository, a
 * PreferencesManager, an AppLocaleManager, a SessionLoggerService and a CoroutineDispatcher) and
 * passing them to DataModule.provideVoiceWorkRepository. create wraps the six providers. get()
 * resolves each of them in turn and delegates to the static provideVoiceWorkRepository, which can
 * also be called directly with ready values. The factory holds no state beyond the providers it
 * was given.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DataModule_ProvideVoiceWorkRepositoryFactory implements Factory<VoiceWorkRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  /**
   * Dispatcher handed to the repository as its io argument; which dispatcher it is depends on the
   * binding that fills this provider, not on this class.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private DataModule_ProvideVoiceWorkRepositoryFactory(Provider<Context> contextProvider, Provider<BookRepository> bookRepositoryProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<AppLocaleManager> appLocaleManagerProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<CoroutineDispatcher> ioProvider) {
    this.contextProvider = contextProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public VoiceWorkRepository get() {
    // Every provider is asked for its value on each call, in parameter order, so if a provider
    // builds its object fresh, this call gets a fresh one too, the BookRepository included.
    return provideVoiceWorkRepository(contextProvider.get(), bookRepositoryProvider.get(), preferencesManagerProvider.get(), appLocaleManagerProvider.get(), sessionLoggerServiceProvider.get(), ioProvider.get());
  }

  public static DataModule_ProvideVoiceWorkRepositoryFactory create(Provider<Context> contextProvider, Provider<BookRepository> bookRepositoryProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<AppLocaleManager> appLocaleManagerProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<CoroutineDispatcher> ioProvider) {
    return new DataModule_ProvideVoiceWorkRepositoryFactory(contextProvider, bookRepositoryProvider, preferencesManagerProvider, appLocaleManagerProvider, sessionLoggerServiceProvider, ioProvider);
  }

  public static VoiceWorkRepository provideVoiceWorkRepository(Context context, BookRepository bookRepository, PreferencesManager preferencesManager, AppLocaleManager appLocaleManager, SessionLoggerService sessionLoggerService, CoroutineDispatcher io) {
    // A null from the module method becomes an exception here, so a failed construction shows up
    // at injection time rather than at the repository's first use.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideVoiceWorkRepository(context, bookRepository, preferencesManager, appLocaleManager, sessionLoggerService, io));
  }
}
