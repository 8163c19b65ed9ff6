/*
 * Supplies AudioRecordsMigration by reading four providers (Context, SessionLoggerService,
 * CrashReporter and PreferencesManager) and passing their values to
 * MigrationModule.Companion.provideAudioRecordsMigration. create stores the providers. get()
 * resolves them in the order the companion method declares and delegates to the static
 * provideAudioRecordsMigration. The @Singleton scope sits on the module method, not in this class,
 * so this factory by itself builds a new migration on every get().
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.data.migration.AudioRecordsMigration;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AudioRecordsMigration through the companion object of MigrationModule.
 */
public final class MigrationModule_Companion_ProvideAudioRecordsMigrationFactory implements Factory<AudioRecordsMigration> {
  private final Provider<Context> contextProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private MigrationModule_Companion_ProvideAudioRecordsMigrationFactory(
      Provider<Context> contextProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    this.contextProvider = contextProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public AudioRecordsMigration get() {
    // Values follow the companion method's order, with the logger before the crash reporter; the
    // companion method swaps those two when it calls the AudioRecordsMigration constructor.
    return provideAudioRecordsMigration(contextProvider.get(), sessionLoggerServiceProvider.get(), crashReporterProvider.get(), preferencesManagerProvider.get());
  }

  public static MigrationModule_Companion_ProvideAudioRecordsMigrationFactory create(
      Provider<Context> contextProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<PreferencesManager> preferencesManagerProvider) {
    return new MigrationModule_Companion_ProvideAudioRecordsMigrationFactory(contextProvider, sessionLoggerServiceProvider, crashReporterProvider, preferencesManagerProvider);
  }

  public static AudioRecordsMigration provideAudioRecordsMigration(Context context,
      SessionLoggerService sessionLoggerService, CrashReporter crashReporter,
      PreferencesManager preferencesManager) {
    // A null return from the companion method fails here with an exception instead of reaching the
    // code that injects the migration.
    return Preconditions.checkNotNullFromProvides(MigrationModule.Companion.provideAudioRecordsMigration(context, sessionLoggerService, crashReporter, preferencesManager));
  }
}
