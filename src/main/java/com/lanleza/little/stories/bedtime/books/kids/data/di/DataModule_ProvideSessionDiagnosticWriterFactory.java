/*
 * Supplies a SessionDiagnosticWriter by reading a Context, a PreferencesManager and a
 * SessionLoggerService from three providers and passing them to
 * DataModule.provideSessionDiagnosticWriter. The providers are stored when create builds the
 * factory and are only read when get() runs. Each get() therefore asks every provider again and
 * calls the module method anew. The static method lets a caller that already holds the three
 * values skip the providers.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDiagnosticWriter;
import com.lanleza.logger.SessionLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideSessionDiagnosticWriterFactory implements Factory<SessionDiagnosticWriter> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesManager> preferencesManagerProvider;

  private final Provider<SessionLoggerService> sessionLoggerServiceProvider;

  private DataModule_ProvideSessionDiagnosticWriterFactory(Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    this.contextProvider = contextProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.sessionLoggerServiceProvider = sessionLoggerServiceProvider;
  }

  @Override
  public SessionDiagnosticWriter get() {
    // This factory keeps no instance of its own, so each call builds a writer through the module
    // method; any sharing of one writer has to come from how the factory is wrapped.
    return provideSessionDiagnosticWriter(contextProvider.get(), preferencesManagerProvider.get(), sessionLoggerServiceProvider.get());
  }

  public static DataModule_ProvideSessionDiagnosticWriterFactory create(Provider<Context> contextProvider, Provider<PreferencesManager> preferencesManagerProvider, Provider<SessionLoggerService> sessionLoggerServiceProvider) {
    return new DataModule_ProvideSessionDiagnosticWriterFactory(contextProvider, preferencesManagerProvider, sessionLoggerServiceProvider);
  }

  public static SessionDiagnosticWriter provideSessionDiagnosticWriter(Context context, PreferencesManager preferencesManager, SessionLoggerService sessionLoggerService) {
    // Preconditions.checkNotNullFromProvides throws if the module method returns null, so a null
    // writer never leaves this method.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideSessionDiagnosticWriter(context, preferencesManager, sessionLoggerService));
  }
}
