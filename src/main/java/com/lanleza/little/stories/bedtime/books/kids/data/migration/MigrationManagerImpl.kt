package com.lanleza.little.stories.bedtime.books.kids.data.migration

import com.lanleza.little.stories.bedtime.books.kids.domain.migration.MigrationManager
import javax.inject.Inject

class MigrationManagerImpl @Inject constructor(
    private val audioRecordsMigration: AudioRecordsMigration,
    private val bookContentMigration: BookContentMigration,
) : MigrationManager {

    /**
     * Book content goes first: the audio records migration reads each book's page count from the
     * book's folder in filesDir.
     */
    override suspend fun runMigrations() {
        bookContentMigration.runMigrationIfNeeded()
        audioRecordsMigration.runMigrationIfNeeded()
    }
}
