/*
 * Supplies a LanguageInitializer to the Dagger graph: get pulls a PreferencesManager, LocaleSource
 * and AppLocaleManager from the stored providers and passes them to the static method, which calls
 * the LocaleModule singleton and rejects a null result.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import com.lanleza.little.stories.bedtime.books.kids.core.managers.AppLocaleManager;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.data.language.LanguageInitializer;
import com.lanleza.little.stories.bedtime.books.kids.domain.language.LocaleSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LocaleModule_ProvideLanguageInitializerFactory implements Factory<LanguageInitializer> {
  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<LocaleSource> localeSourceProvider;

  private final Provider<AppLocaleManager> appLocaleManagerProvider;

  public LocaleModule_ProvideLanguageInitializerFactory(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LocaleSource> localeSourceProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.localeSourceProvider = localeSourceProvider;
    this.appLocaleManagerProvider = appLocaleManagerProvider;
  }

  @Override
  public LanguageInitializer get() {
    // Each call fetches all three dependencies anew and builds a fresh result, since nothing is
    // cached in this class.
    return provideLanguageInitializer(preferencesManagerProvider.get(), localeSourceProvider.get(), appLocaleManagerProvider.get());
  }

  /**
   * The providers are only stored here, not called, so no dependency is built until get runs.
   */
  public static LocaleModule_ProvideLanguageInitializerFactory create(
      Provider<PreferencesManager> preferencesManagerProvider,
      Provider<LocaleSource> localeSourceProvider,
      Provider<AppLocaleManager> appLocaleManagerProvider) {
    return new LocaleModule_ProvideLanguageInitializerFactory(preferencesManagerProvider, localeSourceProvider, appLocaleManagerProvider);
  }

  public static LanguageInitializer provideLanguageInitializer(
      PreferencesManager preferencesManager, LocaleSource localeSource,
      AppLocaleManager appLocaleManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(LocaleModule.INSTANCE.provideLanguageInitializer(preferencesManager, localeSource, appLocaleManager));
  }
}
