/*
 * Gives the singleton component one list of installation-id listeners: the Crashlytics listener
 * first, then the debug holder. Hilt injects both.
 */
package com.lanleza.little.stories.bedtime.books.kids.di

import com.lanleza.analytics.swift.InstallationIdChangesListener
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashlyticsInstallationIdListener
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object InstallationIdListenersModule {

    /** Everyone the analytics runtime tells when the installation id is known or changes. */
    @Provides
    @Singleton
    fun installationIdChangesListeners(
        crashlytics: CrashlyticsInstallationIdListener,
        debug: DebugInstallationIdHolder
    ): List<InstallationIdChangesListener> = listOf(crashlytics, debug)
}
