package com.lanleza.little.stories.bedtime.books.kids.domain.migration

/**
 * Moves the files an older version of the app left behind into the present layout.
 */
interface MigrationManager {
    suspend fun runMigrations()
}
