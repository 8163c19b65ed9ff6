/*
 * Room database at schema version 1, holding only the search_index table and its single DAO.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao

@Database(entities = [SearchIndexEntity::class], version = 1, exportSchema = false)
abstract class SearchApiDatabase : RoomDatabase() {
    abstract fun searchApiIndexDao(): SearchApiIndexDao
}
