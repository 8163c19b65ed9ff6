/*
 * Rebuilds the whole search index from a list of books. It stores start and end times and a
 * failure flag in the preferences. Each book gives one row for each of its language texts that is
 * present. The rows then replace the table's contents in one transaction.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.repository

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchIndexEntity
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject

/** Fills the search index with every catalogue title, and notes in the preferences how that went. */
class GenerateIndexRepositoryImpl @Inject constructor(
    private val searchApiDatabase: SearchApiDatabaseProvider,
    private val sessionLoggerService: SessionLoggerService,
    private val preferencesManager: PreferencesManager,
    context: Context
) : GenerateIndexRepository {

    override suspend fun generateIndex(books: List<BookItem>) {
        // Written before any work starts, so a start time without a later end time means the run
        // never finished.
        preferencesManager.indexGenerationStartTime = System.currentTimeMillis()
        try {
            // Example: a book with only en and fr texts gives two rows, (id, "en", its English
            // title) and (id, "fr", its French title). Missing languages add nothing.
            val entries = books.flatMap { book ->
                val texts = book.texts
                mapOf(
                    "en" to texts.en, "ar" to texts.ar, "de" to texts.de, "es" to texts.es, "fr" to texts.fr,
                    "id" to texts.id, "it" to texts.it, "ja" to texts.ja, "ms" to texts.ms, "nl" to texts.nl,
                    "pl" to texts.pl, "pt" to texts.pt, "ru" to texts.ru, "sv" to texts.sv
                ).mapNotNull { (code, details) -> details?.let { SearchIndexEntity(book.id, code, it.title) } }
            }
            // Old rows are cleared first, so books absent from the list drop out of search. An
            // empty list leaves the index empty and counts as success.
            searchApiDatabase.database.searchApiIndexDao().replaceAll(entries)
            preferencesManager.searchIndexGenerationFailed = false
        } catch (e: Exception) {
            // Any exception, whether while building rows or in the transaction, leaves the stored
            // index as it was before this run.
            sessionLoggerService.logEvent(tag = "GenerateIndexRepositoryImpl", message = "Index failed: ${e.message}", isError = true)
            preferencesManager.searchIndexGenerationFailed = true
        }
        // Outside the try block, so the end time is recorded after success and after a caught
        // failure alike.
        preferencesManager.indexGenerationEndTime = System.currentTimeMillis()
    }
}
