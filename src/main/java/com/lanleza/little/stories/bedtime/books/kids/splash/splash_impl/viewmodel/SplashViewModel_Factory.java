/*
 * Creates SplashViewModel from five dependencies: a migration manager, a book repository, a
 * session logger, an onboarding start provider and environment information. create captures the
 * five providers, and get resolves them on each call in constructor order. newInstance calls the
 * SplashViewModel constructor with plain values, for callers that already hold them.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel;

import com.lanleza.little.stories.bedtime.books.kids.domain.migration.MigrationManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation;
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingStartProvider;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Dagger2 Provider
 *
 */
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  /**
   * The fields hold providers, not values, so nothing is resolved until get runs, and each get
   * call resolves all five again.
   */
  private final Provider<MigrationManager> migrationManagerProvider;

  private final Provider<BookRepository> bookRepositoryProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<OnboardingStartProvider> onboardingStartProvider;

  private final Provider<EnvironmentInformation> environmentInformationProvider;

  private SplashViewModel_Factory(Provider<MigrationManager> migrationManagerProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<OnboardingStartProvider> onboardingStartProvider,
      Provider<EnvironmentInformation> environmentInformationProvider) {
    this.migrationManagerProvider = migrationManagerProvider;
    this.bookRepositoryProvider = bookRepositoryProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.onboardingStartProvider = onboardingStartProvider;
    this.environmentInformationProvider = environmentInformationProvider;
  }

  @Override
  public SplashViewModel get() {
    // Resolution runs left to right, from migration manager to environment information. If a
    // provider throws, later ones are never asked and no view model is returned.
    return newInstance(migrationManagerProvider.get(), bookRepositoryProvider.get(), sessionLoggerServiceProvider.get(), onboardingStartProvider.get(), environmentInformationProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<MigrationManager> migrationManagerProvider,
      Provider<BookRepository> bookRepositoryProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<OnboardingStartProvider> onboardingStartProvider,
      Provider<EnvironmentInformation> environmentInformationProvider) {
    // The private constructor makes this the only entry point. It validates nothing, so a null
    // provider only shows up as a NullPointerException inside get.
    return new SplashViewModel_Factory(migrationManagerProvider, bookRepositoryProvider, sessionLoggerServiceProvider, onboardingStartProvider, environmentInformationProvider);
  }

  public static SplashViewModel newInstance(MigrationManager migrationManager,
      BookRepository bookRepository, SessionLoggerService sessionLoggerService,
      OnboardingStartProvider onboardingStartProvider,
      EnvironmentInformation environmentInformation) {
    // Adding or reordering SplashViewModel constructor parameters requires matching changes here,
    // in get, in create and in the provider fields.
    return new SplashViewModel(migrationManager, bookRepository, sessionLoggerService, onboardingStartProvider, environmentInformation);
  }
}
