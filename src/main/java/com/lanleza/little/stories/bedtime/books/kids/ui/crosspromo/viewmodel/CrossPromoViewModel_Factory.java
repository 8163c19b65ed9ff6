/*
 * Builds CrossPromoViewModel instances for Dagger from six injected providers. create wraps the
 * providers in a factory. get resolves each provider once and passes the values, in a fixed order,
 * to newInstance, which calls the view model's constructor. The factory keeps nothing but its
 * final provider fields, so it can serve repeated get calls. Whether each call receives fresh or
 * shared dependencies is decided by the providers themselves.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel;

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager;
import com.lanleza.little.stories.bedtime.books.kids.utils.CrossPromoResourceResolver;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CrossPromoViewModel_Factory implements Factory<CrossPromoViewModel> {
  private final Provider<CrossPromoRepository> crossPromoRepositoryProvider;

  private final Provider<CrossPromoResourceResolver> resolverProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<ScreenEventManager> screenEventManagerProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only through create. Each provider is stored as given, so a null
   * provider fails only later, when get calls it.
   */
  private CrossPromoViewModel_Factory(Provider<CrossPromoRepository> crossPromoRepositoryProvider,
      Provider<CrossPromoResourceResolver> resolverProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.crossPromoRepositoryProvider = crossPromoRepositoryProvider;
    this.resolverProvider = resolverProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.screenEventManagerProvider = screenEventManagerProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public CrossPromoViewModel get() {
    // Every call asks all six providers again, so two calls yield two view models whose
    // dependencies are as fresh or as shared as the providers make them. The argument order must
    // match newInstance's parameters.
    return newInstance(crossPromoRepositoryProvider.get(), resolverProvider.get(), sessionLoggerServiceProvider.get(), screenEventManagerProvider.get(), appLocaleManagerProvider.get(), preferencesManagerProvider.get());
  }

  public static CrossPromoViewModel_Factory create(
      Provider<CrossPromoRepository> crossPromoRepositoryProvider,
      Provider<CrossPromoResourceResolver> resolverProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<ScreenEventManager> screenEventManagerProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new CrossPromoViewModel_Factory(crossPromoRepositoryProvider, resolverProvider, sessionLoggerServiceProvider, screenEventManagerProvider, appLocaleManagerProvider, preferencesManagerProvider);
  }

  /**
   * Takes already resolved dependencies, so callers can skip the providers. Arguments go
   * positionally to the constructor, so a reordered constructor needs the same change here and in
   * get.
   */
  public static CrossPromoViewModel newInstance(CrossPromoRepository crossPromoRepository,
      CrossPromoResourceResolver resolver, SessionLoggerService sessionLoggerService,
      ScreenEventManager screenEventManager, AppLocaleManager appLocaleManager,
      PreferencesManager preferencesManager) {
    return new CrossPromoViewModel(crossPromoRepository, resolver, sessionLoggerService, screenEventManager, appLocaleManager, preferencesManager);
  }
}
