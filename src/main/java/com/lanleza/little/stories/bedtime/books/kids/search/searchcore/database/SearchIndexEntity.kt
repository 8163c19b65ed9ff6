package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database

import androidx.room.Entity

/** A book's title in one language, as the search looks it up. */
@Entity(tableName = "search_index", primaryKeys = ["bookId", "languageCode"])
data class SearchIndexEntity(
    val bookId: String,
    val languageCode: String,
    val title: String,
)
