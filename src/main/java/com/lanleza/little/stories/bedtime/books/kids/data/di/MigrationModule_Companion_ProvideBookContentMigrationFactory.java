/*
 * Supplies BookContentMigration by resolving a Context, a SessionLoggerService and a
 * PreferencesManager from their providers and handing them to
 * MigrationModule.Companion.provideBookContentMigration. create is the only way to get an
 * instance, because the constructor is private. get() reads the providers and delegates to the
 * static provideBookContentMigration. The @Singleton scope belongs to the module method, so any
 * caching comes from outside this factory, which builds a new migration on each call.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.data.migration.BookContentMigration;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies BookContentMigration through the companion object of MigrationModule.
 */
public final class MigrationModule_Companion_ProvideBookContentMigrationFactory implements Factory<BookContentMigration> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private MigrationModule_Companion_ProvideBookContentMigrationFactory(
      Provider<Context> contextProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.contextProvider = contextProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public BookContentMigration get() {
    // The argument order here matches both the companion method and the BookContentMigration
    // constructor.
    return provideBookContentMigration(contextProvider.get(), sessionLoggerServiceProvider.get(), preferencesManagerProvider.get());
  }

  public static MigrationModule_Companion_ProvideBookContentMigrationFactory create(
      Provider<Context> contextProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new MigrationModule_Companion_ProvideBookContentMigrationFactory(contextProvider, sessionLoggerServiceProvider, preferencesManagerProvider);
  }

  public static BookContentMigration provideBookContentMigration(Context context,
      SessionLoggerService sessionLoggerService, PreferencesManager preferencesManager) {
    // Throws if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(MigrationModule.Companion.provideBookContentMigration(context, sessionLoggerService, preferencesManager));
  }
}
