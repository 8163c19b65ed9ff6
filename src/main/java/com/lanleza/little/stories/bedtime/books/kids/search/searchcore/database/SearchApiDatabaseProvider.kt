package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database

import android.content.Context
import androidx.room.Room

/** Opens the search index database on first use. */
class SearchApiDatabaseProvider(private val context: Context) {
    val database: SearchApiDatabase by lazy {
        Room.databaseBuilder(context, SearchApiDatabase::class.java, "search_index.db").build()
    }
}
