/*
 * Room access to search_index: one query finds titles in a language, and one call swaps out every
 * row at once.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchIndexEntity

@Dao
interface SearchApiIndexDao {
    /**
     * Matches the query anywhere in the title, ordered by title. Backslash is the escape
     * character, so callers must escape %, _ and backslash themselves.
     */
    @Query(
        "SELECT bookId FROM search_index WHERE languageCode = :languageCode " +
            "AND title LIKE '%' || :query || '%' ESCAPE '\\' ORDER BY title"
    )
    suspend fun findBookIds(query: String, languageCode: String): List<String>

    @Query("DELETE FROM search_index")
    suspend fun deleteAll()

    @Insert
    suspend fun insertAll(entries: List<SearchIndexEntity>)

    /**
     * The delete and insert commit together. If the insert fails, for example on a repeated bookId
     * and language pair, the old rows stay.
     */
    @Transaction
    suspend fun replaceAll(entries: List<SearchIndexEntity>) {
        deleteAll()
        insertAll(entries)
    }
}
