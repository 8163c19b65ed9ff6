/*
 * Supplies BookReportManagerImpl instances to Dagger, wiring in a BookReportRepository, a
 * SessionLoggerService and a CoroutineDispatcher. create stores the three providers. get resolves
 * each one on every call and passes the results to newInstance, which invokes the constructor, so
 * this factory keeps no instance between calls.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.service;

import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookReportRepository;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BookReportManagerImpl_Factory implements Factory<BookReportManagerImpl> {
  private final Provider<BookReportRepository> bookReportRepositoryProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  /**
   * Supplies the dispatcher passed to the manager as its third constructor argument. Which
   * dispatcher it yields is decided by the binding behind this provider, not here.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private BookReportManagerImpl_Factory(
      Provider<BookReportRepository> bookReportRepositoryProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.bookReportRepositoryProvider = bookReportRepositoryProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public BookReportManagerImpl get() {
    // Providers are asked in the order repository, logger, dispatcher, which matches the
    // newInstance parameter list. A throwing provider stops the later ones from being asked.
    return newInstance(bookReportRepositoryProvider.get(), sessionLoggerServiceProvider.get(), ioDispatcherProvider.get());
  }

  public static BookReportManagerImpl_Factory create(
      Provider<BookReportRepository> bookReportRepositoryProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BookReportManagerImpl_Factory(bookReportRepositoryProvider, sessionLoggerServiceProvider, ioDispatcherProvider);
  }

  /**
   * Static path for callers holding ready values. It performs no null checks of its own and passes
   * the arguments straight to the constructor.
   */
  public static BookReportManagerImpl newInstance(BookReportRepository bookReportRepository,
      SessionLoggerService sessionLoggerService, CoroutineDispatcher ioDispatcher) {
    return new BookReportManagerImpl(bookReportRepository, sessionLoggerService, ioDispatcher);
  }
}
