/*
 * Declares the Room database that holds the cached catalogue and the narration volume settings,
 * with one DAO for each table.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao
import com.lanleza.little.stories.bedtime.books.kids.data.local.entity.BookEntity
import com.lanleza.little.stories.bedtime.books.kids.data.local.entity.NarrationVolumeEntity

/**
 * Room checks the stored schema against these entities when it opens the database, so changing
 * either entity's columns requires raising the version.
 */
@Database(entities = [BookEntity::class, NarrationVolumeEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookDao(): BookDao
    abstract fun narrationVolumeDao(): NarrationVolumeDao

    companion object {
        /**
         * File name of the database on disk.
         */
        const val NAME = "little_stories.db"
    }
}
