/*
 * Builds a BookViewModel from twenty-three dependencies, among them repositories, audio and voice
 * services, logging and crash reporting, paywall and locale handling, a page text line breaker and
 * a coroutine dispatcher. Each dependency arrives as a Provider through create, the only way to
 * make the factory, since its constructor is private. A call to get pulls one value from each
 * provider in a fixed order and passes them all to newInstance, which calls the BookViewModel
 * constructor. Because newInstance always constructs a new object, every get returns a fresh view
 * model. The factory holds no state beyond its final provider fields.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel;

import android.content.Context;

import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager;
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.BookReportManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase;
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker;
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager;
import com.lanleza.logger.Logger;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * One instance can serve repeated requests; the provider references never change after
 * construction, so each get draws from the same set of sources.
 */
public final class BookViewModel_Factory implements Factory<BookViewModel> {
  /**
   * Deferred like every field below: a value is requested only inside get, never at construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<VoiceWorkRepository> voiceWorkRepositoryProvider;

  private final Provider<VoiceWorkPlayerService> voiceWorkPlayerServiceProvider;

  private final Provider<DownloadBookRepository> downloadBookRepositoryProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<ReplaceNameUseCase> replaceNameUseCaseProvider;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<AudioRecordingManager> audioRecordingManagerProvider;

  /**
   * The name matches the dependency type rather than following the Provider suffix of the other
   * fields, but it still holds a Provider of ResourceProvider; get calls get on it to obtain the
   * ResourceProvider handed to the view model.
   */
  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Logger and SessionLoggerService are separate dependencies with separate providers, and each
   * fills its own constructor parameter.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<ScreenEventManager> screenEventManagerProvider;

  private final Provider<DebugManager> debugManagerProvider;

  private final Provider<BookReportManager> bookReportManagerProvider;

  private final Provider<FilterManager> filterManagerProvider;

  private final Provider<ScreenProtectionManager> screenProtectionManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<BookPageTextLineBreaker> pageTextLineBreakerProvider;

  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<NarrationVolumeRepository> narrationVolumeRepositoryProvider;

  /**
   * Supplies the CoroutineDispatcher that newInstance receives as ioDispatcher; the field and
   * parameter names differ, but position, not name, links them.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  /**
   * Stores the providers without calling any of them, so constructing the factory does not create
   * or touch any dependency.
   */
  private BookViewModel_Factory(Provider<Context> contextProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<VoiceWorkRepository> voiceWorkRepositoryProvider,
      Provider<VoiceWorkPlayerService> voiceWorkPlayerServiceProvider,
      Provider<DownloadBookRepository> downloadBookRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ReplaceNameUseCase> replaceNameUseCaseProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AudioRecordingManager> audioRecordingManagerProvider,
      Provider<ResourceProvider> resourceProvider, Provider<Logger> loggerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<BookReportManager> bookReportManagerProvider,
      Provider<FilterManager> filterManagerProvider,
      Provider<ScreenProtectionManager> screenProtectionManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<BookPageTextLineBreaker> pageTextLineBreakerProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<NarrationVolumeRepository> narrationVolumeRepositoryProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    // Each assignment copies one parameter to the field of the same name; no argument is checked
    // for null, so a missing provider surfaces as a NullPointerException only when get runs.
    this.contextProvider = contextProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.voiceWorkRepositoryProvider = voiceWorkRepositoryProvider;
    this.voiceWorkPlayerServiceProvider = voiceWorkPlayerServiceProvider;
    this.downloadBookRepositoryProvider = downloadBookRepositoryProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.replaceNameUseCaseProvider = replaceNameUseCaseProvider;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    this.audioRecordingManagerProvider = audioRecordingManagerProvider;
    this.resourceProvider = resourceProvider;
    this.loggerProvider = loggerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.screenEventManagerProvider = screenEventManagerProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.bookReportManagerProvider = bookReportManagerProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.screenProtectionManagerProvider = screenProtectionManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.pageTextLineBreakerProvider = pageTextLineBreakerProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.narrationVolumeRepositoryProvider = narrationVolumeRepositoryProvider;
    this.ioProvider = ioProvider;
  }

  /**
   * Called each time a book view model is needed; the result is handed back and never kept by the
   * factory.
   */
  @Override
  public BookViewModel get() {
    // Arguments are evaluated left to right, so the twenty-three providers are asked in
    // declaration order, ending with the dispatcher; an exception from any provider stops the
    // sequence, leaving later providers unasked and returning no view model.
    return newInstance(contextProvider.get(), bookRepositoryProvider.get(), voiceWorkRepositoryProvider.get(), voiceWorkPlayerServiceProvider.get(), downloadBookRepositoryProvider.get(), preferencesManagerProvider.get(), replaceNameUseCaseProvider.get(), audioPlayerServiceProvider.get(), audioRecordingManagerProvider.get(), resourceProvider.get(), loggerProvider.get(), sessionLoggerServiceProvider.get(), crashReporterProvider.get(), screenEventManagerProvider.get(), debugManagerProvider.get(), bookReportManagerProvider.get(), filterManagerProvider.get(), screenProtectionManagerProvider.get(), appLocaleManagerProvider.get(), pageTextLineBreakerProvider.get(), paywallManagerProvider.get(), narrationVolumeRepositoryProvider.get(), ioProvider.get());
  }

  /**
   * Public static way to obtain the factory; it takes the same twenty-three providers in the same
   * order as the private constructor and passes them through unchanged.
   */
  public static BookViewModel_Factory create(Provider<Context> contextProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<VoiceWorkRepository> voiceWorkRepositoryProvider,
      Provider<VoiceWorkPlayerService> voiceWorkPlayerServiceProvider,
      Provider<DownloadBookRepository> downloadBookRepositoryProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<ReplaceNameUseCase> replaceNameUseCaseProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AudioRecordingManager> audioRecordingManagerProvider,
      Provider<ResourceProvider> resourceProvider, Provider<Logger> loggerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<DebugManager> debugManagerProvider,
      Provider<BookReportManager> bookReportManagerProvider,
      Provider<FilterManager> filterManagerProvider,
      Provider<ScreenProtectionManager> screenProtectionManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<BookPageTextLineBreaker> pageTextLineBreakerProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<NarrationVolumeRepository> narrationVolumeRepositoryProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    // Forwarding is positional: adding, removing or reordering a dependency needs the same change
    // in the fields, this call, the constructor, get and newInstance.
    return new BookViewModel_Factory(contextProvider, bookRepositoryProvider, voiceWorkRepositoryProvider, voiceWorkPlayerServiceProvider, downloadBookRepositoryProvider, preferencesManagerProvider, replaceNameUseCaseProvider, audioPlayerServiceProvider, audioRecordingManagerProvider, resourceProvider, loggerProvider, sessionLoggerServiceProvider, crashReporterProvider, screenEventManagerProvider, debugManagerProvider, bookReportManagerProvider, filterManagerProvider, screenProtectionManagerProvider, appLocaleManagerProvider, pageTextLineBreakerProvider, paywallManagerProvider, narrationVolumeRepositoryProvider, ioProvider);
  }

  /**
   * Builds a BookViewModel straight from ready instances, for callers that need no providers; get
   * also funnels through here, so construction happens in one place.
   */
  public static BookViewModel newInstance(Context context, BookRepository bookRepository,
      VoiceWorkRepository voiceWorkRepository, VoiceWorkPlayerService voiceWorkPlayerService,
      DownloadBookRepository downloadBookRepository, PreferencesManager preferencesManager,
      ReplaceNameUseCase replaceNameUseCase, AudioPlayerService audioPlayerService,
      AudioRecordingManager audioRecordingManager, ResourceProvider resourceProvider, Logger logger,
      SessionLoggerService sessionLoggerService, CrashReporter crashReporter,
      ScreenEventManager screenEventManager, DebugManager debugManager,
      BookReportManager bookReportManager, FilterManager filterManager,
      ScreenProtectionManager screenProtectionManager, AppLocaleManager appLocaleManager,
      BookPageTextLineBreaker pageTextLineBreaker, PaywallManager paywallManager,
      NarrationVolumeRepository narrationVolumeRepository, CoroutineDispatcher ioDispatcher) {
    // new runs on every call, so no view model is cached or reused, and the argument order must
    // match the BookViewModel constructor exactly.
    return new BookViewModel(context, bookRepository, voiceWorkRepository, voiceWorkPlayerService, downloadBookRepository, preferencesManager, replaceNameUseCase, audioPlayerService, audioRecordingManager, resourceProvider, logger, sessionLoggerService, crashReporter, screenEventManager, debugManager, bookReportManager, filterManager, screenProtectionManager, appLocaleManager, pageTextLineBreaker, paywallManager, narrationVolumeRepository, ioDispatcher);
  }
}
