/*
 * Writes the last filter selection and a list of book states as indented JSON files in a "logs"
 * folder in the app's internal storage. Both save methods switch to the IO dispatcher and then
 * take one shared mutex, so their file writes never overlap. Each save builds its JSON in memory,
 * gets the folder from getLogsDirectory, removes any old file and writes a new one. Errors are
 * caught and printed, so callers never see a failure.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.service

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookStateModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.filter.FilterConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implementation of SessionDataPersister.
 * Writes session data directly to indented JSON files in the app's internal storage.
 * Uses a mutex to prevent concurrent file writes.
 */
@Singleton
class SessionDataPersisterImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SessionDataPersister {

    private val filesDir: File = context.filesDir
    /**
     * Shared by both save methods. A kotlinx Mutex is not reentrant, so code holding this lock
     * must not call the other save method.
     */
    private val mutex = Mutex()

    companion object {
        private const val LOG_DIRECTORY = "logs"
        private const val FILTER_CONFIG_FILE = "LastFilterConfig.json"
        private const val BOOK_STATES_FILE = "BooksStates.json"
    }

    /**
     * Gets or creates the logs directory.
     */
    private fun getLogsDirectory(): File {
        // Checked on every call, so a save still works after the folder has been deleted.
        val logsDir = File(filesDir, LOG_DIRECTORY)
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }
        return logsDir
    }

    /**
     * Saves last filter config to JSON file.
     */
    override suspend fun saveLastFilterConfig(config: FilterConfig) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    val filterJson = JSONObject().apply {
                        // Enum names are stored, so renaming an enum constant changes what gets
                        // written and what a reader must match.
                        put("voiceWorkFilter", config.voiceWorkFilter.name)
                        put("storyLengthFilter", config.storyLengthFilter.name)
                        put("heroCountFilter", config.heroCountFilter.name)
                        put("readStatusFilter", config.readStatusFilter.name)
                        put("favoriteFilter", config.favoriteFilter.name)
                    }

                    val filterFile = File(getLogsDirectory(), FILTER_CONFIG_FILE)
                    // Removing the old file first means the file holds only this save's config.
                    if (filterFile.exists()) {
                        filterFile.delete()
                    }
                    filterFile.createNewFile()
                    // The argument 2 indents nested values by two spaces.
                    filterFile.writeText(filterJson.toString(2))
                } catch (e: Exception) {
                    // The error is only printed. Callers cannot tell that nothing was saved.
                    println("Error saving filter config: ${e.message}")
                }
            }
        }
    }

    /**
     * Saves book states to JSON file.
     */
    override suspend fun saveBookStates(books: List<BookStateModel>) {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                try {
                    val jsonArray = JSONArray()
                    // An empty list still replaces the file, which then holds an empty JSON array.
                    books.forEach { book ->
                        val bookJson = JSONObject().apply {
                            // One object per book, in list order, for example {"bookId": …,
                            // "state": "READ"}.
                            put("bookId", book.bookId)
                            put("state", book.state.name)
                        }
                        jsonArray.put(bookJson)
                    }

                    val bookStatesFile = File(getLogsDirectory(), BOOK_STATES_FILE)
                    if (bookStatesFile.exists()) {
                        bookStatesFile.delete()
                    }
                    bookStatesFile.createNewFile()
                    bookStatesFile.writeText(jsonArray.toString(2))
                } catch (e: Exception) {
                    println("Error saving book states: ${e.message}")
                }
            }
        }
    }

}
