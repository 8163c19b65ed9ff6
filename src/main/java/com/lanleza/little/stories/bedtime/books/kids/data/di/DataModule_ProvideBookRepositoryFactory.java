/*
 * Supplies BookRepository, the widest binding in this set, by collecting eleven dependencies and
 * handing them to DataModule's provideBookRepository. create() records the eleven providers. Each
 * get() resolves all of them in constructor order and makes one module call, and the result passes
 * a non-null check. Because every provider is resolved on every get(), each get() also triggers
 * whatever construction those bindings perform.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao;
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

public final class DataModule_ProvideBookRepositoryFactory implements Factory<BookRepository> {
  /**
   * Providers appear in the same order as the module method's parameters. get(), create() and the
   * constructor all rely on that order, so a new dependency must go in at the same position in
   * each.
   */
  private final Provider<BookApi> apiProvider;

  private final Provider<BookDao> daoProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<ScreenResolutionManager> screenResolutionManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The only CoroutineDispatcher among the eleven inputs; it is passed as io.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private final Provider<DebugManager> debugManagerProvider;

  /**
   * Another repository binding, resolved before the module call, so it must not itself depend on
   * BookRepository or the graph would form a cycle.
   */
  private final Provider<GenerateIndexRepository> generateIndexRepositoryProvider;

  private DataModule_ProvideBookRepositoryFactory(Provider<BookApi> apiProvider,
      Provider<BookDao> daoProvider, Provider<OkHttpClient> clientProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<ScreenResolutionManager> screenResolutionManagerProvider,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GenerateIndexRepository> generateIndexRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.clientProvider = clientProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.screenResolutionManagerProvider = screenResolutionManagerProvider;
    this.contextProvider = contextProvider;
    this.ioProvider = ioProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.generateIndexRepositoryProvider = generateIndexRepositoryProvider;
  }

  @Override
  public BookRepository get() {
    // Arguments are evaluated left to right, so apiProvider is resolved first and
    // generateIndexRepositoryProvider last. If any provider throws, the later providers are not
    // called and no repository is built.
    return provideBookRepository(apiProvider.get(), daoProvider.get(), clientProvider.get(), preferencesManagerProvider.get(), appLocaleManagerProvider.get(), sessionLoggerServiceProvider.get(), screenResolutionManagerProvider.get(), contextProvider.get(), ioProvider.get(), debugManagerProvider.get(), generateIndexRepositoryProvider.get());
  }

  /**
   * Builds the factory without touching any provider, so none of the eleven dependencies is
   * created until get() runs.
   */
  public static DataModule_ProvideBookRepositoryFactory create(Provider<BookApi> apiProvider,
      Provider<BookDao> daoProvider, Provider<OkHttpClient> clientProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<ScreenResolutionManager> screenResolutionManagerProvider,
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> ioProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<GenerateIndexRepository> generateIndexRepositoryProvider) {
    return new DataModule_ProvideBookRepositoryFactory(apiProvider, daoProvider, clientProvider, preferencesManagerProvider, appLocaleManagerProvider, sessionLoggerServiceProvider, screenResolutionManagerProvider, contextProvider, ioProvider, debugManagerProvider, generateIndexRepositoryProvider);
  }

  public static BookRepository provideBookRepository(BookApi api, BookDao dao, OkHttpClient client,
      PreferencesManager preferencesManager, AppLocaleManager appLocaleManager,
      SessionLoggerService sessionLoggerService,
      ScreenResolutionManager screenResolutionManager, Context context, CoroutineDispatcher io,
      DebugManager debugManager, GenerateIndexRepository generateIndexRepository) {
    // Throws NullPointerException if DataModule returns null, so callers never receive a null
    // repository from this factory.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideBookRepository(api, dao, client, preferencesManager, appLocaleManager, sessionLoggerService, screenResolutionManager, context, io, debugManager, generateIndexRepository));
  }
}
