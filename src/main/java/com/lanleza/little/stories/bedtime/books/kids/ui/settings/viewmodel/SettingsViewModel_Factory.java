/*
 * Creates SettingsViewModel for Dagger from six providers: preferences, locale, child name
 * validation, audio playback, session logging and an Android Context. create stores the providers
 * in a new factory. get resolves them all and forwards the values to newInstance, which is the
 * only place the constructor is called. No state exists beyond the final provider fields.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.utils.ChildNameValidator;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<ChildNameValidator> childNameValidatorProvider;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Reachable only through create. The fields keep the constructor's parameter order, which get
   * relies on when it reads them back.
   */
  private SettingsViewModel_Factory(Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<ChildNameValidator> childNameValidatorProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<Context> contextProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.childNameValidatorProvider = childNameValidatorProvider;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Each invocation resolves all six providers anew. Whether, for example, the audio player
    // service is shared between two view models depends on how its provider is scoped. The order
    // of the arguments must line up with newInstance.
    return newInstance(preferencesManagerProvider.get(), appLocaleManagerProvider.get(), childNameValidatorProvider.get(), audioPlayerServiceProvider.get(), sessionLoggerServiceProvider.get(), contextProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<ChildNameValidator> childNameValidatorProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<Context> contextProvider) {
    return new SettingsViewModel_Factory(preferencesManagerProvider, appLocaleManagerProvider, childNameValidatorProvider, audioPlayerServiceProvider, sessionLoggerServiceProvider, contextProvider);
  }

  /**
   * Passes the six dependencies positionally to the SettingsViewModel constructor. A change to
   * that constructor's signature must be mirrored here, in get and in create.
   */
  public static SettingsViewModel newInstance(PreferencesManager preferencesManager,
      AppLocaleManager appLocaleManager, ChildNameValidator childNameValidator,
      AudioPlayerService audioPlayerService, SessionLoggerService sessionLoggerService,
      Context context) {
    return new SettingsViewModel(preferencesManager, appLocaleManager, childNameValidator, audioPlayerService, sessionLoggerService, context);
  }
}
