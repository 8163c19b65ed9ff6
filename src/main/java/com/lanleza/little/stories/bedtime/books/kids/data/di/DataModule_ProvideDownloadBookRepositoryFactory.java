/*
 * Supplies DownloadBookRepository from an OkHttpClient, a SessionLoggerService, a Context, an IO
 * CoroutineDispatcher and an AvailableStorageSizeManager, through DataModule's
 * provideDownloadBookRepository. create() stores the five providers, and every get() resolves them
 * together, in that order. The static provider method makes the actual module call and rejects a
 * null result. The client, logger, Context and dispatcher types are also taken by the
 * BookRepository factory, with no qualifiers, so both repositories draw on the same bindings for
 * them.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideDownloadBookRepositoryFactory implements Factory<DownloadBookRepository> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioProvider;

  /**
   * The only input here that the book repository factory does not also take; it is passed last to
   * the module method.
   */
  private final Provider<AvailableStorageSizeManager> availableStorageSizeManagerProvider;

  private DataModule_ProvideDownloadBookRepositoryFactory(Provider<OkHttpClient> clientProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider, Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioProvider,
      Provider<AvailableStorageSizeManager> availableStorageSizeManagerProvider) {
    this.clientProvider = clientProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.contextProvider = contextProvider;
    this.ioProvider = ioProvider;
    this.availableStorageSizeManagerProvider = availableStorageSizeManagerProvider;
  }

  @Override
  public DownloadBookRepository get() {
    // Evaluates the five providers left to right; an exception from one stops the remaining
    // providers and the module call.
    return provideDownloadBookRepository(clientProvider.get(), sessionLoggerServiceProvider.get(), contextProvider.get(), ioProvider.get(), availableStorageSizeManagerProvider.get());
  }

  public static DataModule_ProvideDownloadBookRepositoryFactory create(
      Provider<OkHttpClient> clientProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<AvailableStorageSizeManager> availableStorageSizeManagerProvider) {
    return new DataModule_ProvideDownloadBookRepositoryFactory(clientProvider, sessionLoggerServiceProvider, contextProvider, ioProvider, availableStorageSizeManagerProvider);
  }

  public static DownloadBookRepository provideDownloadBookRepository(OkHttpClient client,
      SessionLoggerService sessionLoggerService, Context context, CoroutineDispatcher io,
      AvailableStorageSizeManager availableStorageSizeManager) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideDownloadBookRepository(client, sessionLoggerService, context, io, availableStorageSizeManager));
  }
}
