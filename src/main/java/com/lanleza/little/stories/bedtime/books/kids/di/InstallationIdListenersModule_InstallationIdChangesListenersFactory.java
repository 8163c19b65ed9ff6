/*
 * Builds a list of InstallationIdChangesListener objects, the same type the DeferredSwiftAnalytics
 * factory takes, by handing a CrashlyticsInstallationIdListener and a DebugInstallationIdHolder to
 * InstallationIdListenersModule. Each get resolves both providers and returns whatever List the
 * module builds, after a null check.
 */
package com.lanleza.little.stories.bedtime.books.kids.di;

import com.lanleza.analytics.swift.InstallationIdChangesListener;
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashlyticsInstallationIdListener;
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class InstallationIdListenersModule_InstallationIdChangesListenersFactory implements Factory<List<InstallationIdChangesListener>> {
  private final Provider<CrashlyticsInstallationIdListener> crashlyticsProvider;

  /**
   * Supplies the DebugInstallationIdHolder, which the module receives as its second argument.
   */
  private final Provider<DebugInstallationIdHolder> debugProvider;

  private InstallationIdListenersModule_InstallationIdChangesListenersFactory(
      Provider<CrashlyticsInstallationIdListener> crashlyticsProvider,
      Provider<DebugInstallationIdHolder> debugProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
    this.debugProvider = debugProvider;
  }

  @Override
  public List<InstallationIdChangesListener> get() {
    // Both listener objects are resolved before the module runs. The module decides which of them
    // end up in the list and in what order.
    return installationIdChangesListeners(crashlyticsProvider.get(), debugProvider.get());
  }

  public static InstallationIdListenersModule_InstallationIdChangesListenersFactory create(
      Provider<CrashlyticsInstallationIdListener> crashlyticsProvider,
      Provider<DebugInstallationIdHolder> debugProvider) {
    return new InstallationIdListenersModule_InstallationIdChangesListenersFactory(crashlyticsProvider, debugProvider);
  }

  public static List<InstallationIdChangesListener> installationIdChangesListeners(
      CrashlyticsInstallationIdListener crashlytics, DebugInstallationIdHolder debug) {
    // Only the returned list is checked for null. Elements inside it are not checked here.
    return Preconditions.checkNotNullFromProvides(InstallationIdListenersModule.INSTANCE.installationIdChangesListeners(crashlytics, debug));
  }
}
