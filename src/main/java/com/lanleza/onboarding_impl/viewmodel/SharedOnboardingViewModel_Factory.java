/*
 * Builds SharedOnboardingViewModel instances from five providers: preferences manager, audio
 * player service, locale manager, analytics tracker and name-replacement use case. create stores
 * them, and each get call resolves all five and passes them in that order to newInstance, which
 * calls the constructor, so every get returns a new view model.
 */
package com.lanleza.onboarding_impl.viewmodel;

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService;
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedOnboardingViewModel_Factory implements Factory<SharedOnboardingViewModel> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ReplaceNameUseCase> replaceNameUseCaseProvider;

  /**
   * Private so instances come only from create; the five providers are stored as given and kept
   * for the factory's lifetime.
   */
  private SharedOnboardingViewModel_Factory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ReplaceNameUseCase> replaceNameUseCaseProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.replaceNameUseCaseProvider = replaceNameUseCaseProvider;
  }

  @Override
  public SharedOnboardingViewModel get() {
    // Arguments are evaluated left to right, so the preferences manager is requested first and the
    // use case last; if any provider throws, the later ones are not asked and no view model is
    // built.
    return newInstance(preferencesManagerProvider.get(), audioPlayerServiceProvider.get(), appLocaleManagerProvider.get(), analyticsTrackerProvider.get(), replaceNameUseCaseProvider.get());
  }

  public static SharedOnboardingViewModel_Factory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ReplaceNameUseCase> replaceNameUseCaseProvider) {
    return new SharedOnboardingViewModel_Factory(preferencesManagerProvider, audioPlayerServiceProvider, appLocaleManagerProvider, analyticsTrackerProvider, replaceNameUseCaseProvider);
  }

  /**
   * Parameter order matches the constructor and get; because each parameter has a different type,
   * a reordering shows up as a type error rather than a silent swap.
   */
  public static SharedOnboardingViewModel newInstance(PreferencesManager preferencesManager,
      AudioPlayerService audioPlayerService, AppLocaleManager appLocaleManager,
      AnalyticsTracker analyticsTracker, ReplaceNameUseCase replaceNameUseCase) {
    return new SharedOnboardingViewModel(preferencesManager, audioPlayerService, appLocaleManager, analyticsTracker, replaceNameUseCase);
  }
}
