/*
 * Wires the migration types into the application-wide singleton component. Requests for
 * MigrationManager resolve to MigrationManagerImpl. The two migrations that MigrationManagerImpl
 * depends on are built in the companion object from the application Context, the logger and the
 * preferences, plus the crash reporter for the audio records migration. Every binding here is
 * @Singleton, so one instance of each serves the whole app.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.migration.AudioRecordsMigration
import com.lanleza.little.stories.bedtime.books.kids.data.migration.BookContentMigration
import com.lanleza.little.stories.bedtime.books.kids.data.migration.MigrationManagerImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.migration.MigrationManager
import com.lanleza.logger.SessionLoggerService
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class MigrationModule {

    @Binds
    @Singleton
    abstract fun bindMigrationManager(impl: MigrationManagerImpl): MigrationManager

    companion object {
        /**
         * The parameter order differs from the constructor's: crashReporter is passed before
         * sessionLoggerService when AudioRecordsMigration is built.
         */
        @Provides
        @Singleton
        fun provideAudioRecordsMigration(
            @ApplicationContext context: Context,
            sessionLoggerService: SessionLoggerService,
            crashReporter: CrashReporter,
            preferencesManager: PreferencesManager,
        ): AudioRecordsMigration = AudioRecordsMigration(context, crashReporter, sessionLoggerService, preferencesManager)

        /**
         * Unlike the audio records migration, this one takes no crash reporter, and its arguments
         * go to the constructor in the order they arrive.
         */
        @Provides
        @Singleton
        fun provideBookContentMigration(
            @ApplicationContext context: Context,
            sessionLoggerService: SessionLoggerService,
            preferencesManager: PreferencesManager,
        ): BookContentMigration = BookContentMigration(context, sessionLoggerService, preferencesManager)
    }
}
