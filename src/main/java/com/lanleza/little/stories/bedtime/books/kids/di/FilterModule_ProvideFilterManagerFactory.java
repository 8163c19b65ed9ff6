/*
 * Builds the FilterManager binding by collecting seven collaborators and passing them to
 * FilterModule.provideFilterManager. The collaborators are the filter, voice work and search
 * repositories, a PaywallManager, the AppLocaleManager, a SessionLoggerService and a
 * SessionDataPersister. create stores the seven providers. get resolves all of them on each call
 * and goes through the static provideFilterManager helper, which throws NullPointerException if
 * the module returns null. Whether repeated calls share one FilterManager depends on the module
 * and on how the binding is scoped, not on this factory.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.ixreren.purchases_books.purchases.PaywallManager;
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister;
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FilterModule_ProvideFilterManagerFactory implements Factory<FilterManager> {
  private final Provider<FilterRepository> filterRepositoryProvider;

  private final Provider<VoiceWorkRepository> voiceWorkRepositoryProvider;

  /**
   * Supplies the PaywallManager from the purchases library. Like the other providers, it is
   * resolved only inside get.
   */
  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<SessionDataPersister> sessionDataPersisterProvider;

  /**
   * Private, so instances come only from create. The providers are stored as references and
   * nothing is resolved at construction, so a failing dependency shows up on the first get rather
   * than when the factory is built.
   */
  private FilterModule_ProvideFilterManagerFactory(
      Provider<FilterRepository> filterRepositoryProvider,
      Provider<VoiceWorkRepository> voiceWorkRepositoryProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<SessionDataPersister> sessionDataPersisterProvider) {
    this.filterRepositoryProvider = filterRepositoryProvider;
    this.voiceWorkRepositoryProvider = voiceWorkRepositoryProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.sessionDataPersisterProvider = sessionDataPersisterProvider;
  }

  @Override
  public FilterManager get() {
    // Resolution runs in parameter order, filter repository first and session data persister last.
    // A provider that throws stops the chain before the module is called, and nothing from the
    // earlier resolutions is kept by this factory.
    return provideFilterManager(filterRepositoryProvider.get(), voiceWorkRepositoryProvider.get(), paywallManagerProvider.get(), searchRepositoryProvider.get(), appLocaleManagerProvider.get(), sessionLoggerServiceProvider.get(), sessionDataPersisterProvider.get());
  }

  /**
   * Takes the seven providers in the same order as the private constructor and the module method.
   * Keeping that order aligned is what makes each provider land in its matching field.
   */
  public static FilterModule_ProvideFilterManagerFactory create(
      Provider<FilterRepository> filterRepositoryProvider,
      Provider<VoiceWorkRepository> voiceWorkRepositoryProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider,
      Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<SessionDataPersister> sessionDataPersisterProvider) {
    return new FilterModule_ProvideFilterManagerFactory(filterRepositoryProvider, voiceWorkRepositoryProvider, paywallManagerProvider, searchRepositoryProvider, appLocaleManagerProvider, sessionLoggerServiceProvider, sessionDataPersisterProvider);
  }

  /**
   * Static entry for callers that already hold resolved values. Arguments must follow this exact
   * order; because the seven types all differ, a misordered call fails to compile rather than
   * silently swapping collaborators.
   */
  public static FilterManager provideFilterManager(FilterRepository filterRepository,
      VoiceWorkRepository voiceWorkRepository, PaywallManager paywallManager,
      SearchRepository searchRepository, AppLocaleManager appLocaleManager,
      SessionLoggerService sessionLoggerService, SessionDataPersister sessionDataPersister) {
    // checkNotNullFromProvides turns a null FilterManager from the module into a
    // NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(FilterModule.INSTANCE.provideFilterManager(filterRepository, voiceWorkRepository, paywallManager, searchRepository, appLocaleManager, sessionLoggerService, sessionDataPersister));
  }
}
