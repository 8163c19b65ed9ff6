/*
 * Builds a MainActivityViewModel from eleven dependencies, each held as a Provider rather than as
 * an instance. A caller first gets the factory through create, passing one provider per
 * dependency. Each later call to get asks every provider for its current value and hands the
 * results to newInstance, which runs the view model constructor. The factory keeps no view model
 * of its own, so every get call yields a distinct view model. Whether the dependencies themselves
 * are shared between those view models depends on what the providers return.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel;

import android.content.Context;

import com.ixreren.purchases_books.network.NetworkConnectivityMonitor;
import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The factory holds only final provider references set once at construction, so one factory can be
 * reused to produce any number of view models.
 */
public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * Holds a provider rather than a Context, so the Context is fetched only when get runs, not when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<VoiceWorkPlayerService> voiceWorkPlayerServiceProvider;

  private final Provider<AudioRecordingManager> recordingManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<ScreenEventManager> screenEventManagerProvider;

  private final Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider;

  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  /**
   * Private, so outside code goes through create; it only stores the providers and asks none of
   * them for a value, so building the factory does not touch any dependency.
   */
  private MainActivityViewModel_Factory(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<VoiceWorkPlayerService> voiceWorkPlayerServiceProvider,
      Provider<AudioRecordingManager> recordingManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    // No null check is made here; a null provider is noticed only when get dereferences it and
    // throws NullPointerException.
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.voiceWorkPlayerServiceProvider = voiceWorkPlayerServiceProvider;
    this.recordingManagerProvider = recordingManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.screenEventManagerProvider = screenEventManagerProvider;
    this.networkConnectivityMonitorProvider = networkConnectivityMonitorProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  /**
   * Called each time a view model is needed; the factory never stores the result.
   */
  @Override
  public MainActivityViewModel get() {
    // Java evaluates these arguments left to right, so providers are queried in field order,
    // context first and app locale manager last; if one throws, the later providers are never
    // asked and no view model is built.
    return newInstance(contextProvider.get(), preferencesManagerProvider.get(), audioPlayerServiceProvider.get(), bookRepositoryProvider.get(), voiceWorkPlayerServiceProvider.get(), recordingManagerProvider.get(), sessionLoggerServiceProvider.get(), screenEventManagerProvider.get(), networkConnectivityMonitorProvider.get(), paywallManagerProvider.get(), appLocaleManagerProvider.get());
  }

  /**
   * Static entry point wrapping the private constructor; its parameter order must be kept in step
   * with the constructor, the fields and get.
   */
  public static MainActivityViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<VoiceWorkPlayerService> voiceWorkPlayerServiceProvider,
      Provider<AudioRecordingManager> recordingManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<NetworkConnectivityMonitor> networkConnectivityMonitorProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new MainActivityViewModel_Factory(contextProvider, preferencesManagerProvider, audioPlayerServiceProvider, bookRepositoryProvider, voiceWorkPlayerServiceProvider, recordingManagerProvider, sessionLoggerServiceProvider, screenEventManagerProvider, networkConnectivityMonitorProvider, paywallManagerProvider, appLocaleManagerProvider);
  }

  /**
   * Lets a caller that already holds the eleven dependencies build the view model directly,
   * skipping the providers; get also funnels through here.
   */
  public static MainActivityViewModel newInstance(Context context,
      PreferencesManager preferencesManager, AudioPlayerService audioPlayerService,
      BookRepository bookRepository, VoiceWorkPlayerService voiceWorkPlayerService,
      AudioRecordingManager recordingManager, SessionLoggerService sessionLoggerService,
      ScreenEventManager screenEventManager,
      NetworkConnectivityMonitor networkConnectivityMonitor, PaywallManager paywallManager,
      AppLocaleManager appLocaleManager) {
    // Arguments are passed by position, so their order has to match the MainActivityViewModel
    // constructor parameter list exactly.
    return new MainActivityViewModel(context, preferencesManager, audioPlayerService, bookRepository, voiceWorkPlayerService, recordingManager, sessionLoggerService, screenEventManager, networkConnectivityMonitor, paywallManager, appLocaleManager);
  }
}
