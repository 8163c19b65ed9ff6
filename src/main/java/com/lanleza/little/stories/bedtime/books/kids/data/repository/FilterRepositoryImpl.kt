/*
 * Keeps two lists of book IDs, read books and favorite books, in one JSON file in the app's files
 * directory, using Gson. Each public suspend method runs on a one-at-a-time slice of the IO
 * dispatcher. Each change reads the whole file into a BookFilters, edits one list and writes the
 * whole object back. Errors are printed and swallowed, so reads fall back to defaults and failed
 * writes go unnoticed by callers.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.repository

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.domain.model.filter.BookFilters
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterRepositoryImpl(
    private val context: Context,
    private val gson: Gson
) : FilterRepository {

    companion object {
        private const val READ_FAVORITES_FILE_NAME = "book_read_favorites.json"
    }

    private val filesDir: File = context.filesDir

    /** One change at a time, so no change reads the file while another is writing it. */
    private val io = Dispatchers.IO.limitedParallelism(1)

    private fun getReadFavoritesFile(): File {
        return File(filesDir, READ_FAVORITES_FILE_NAME)
    }

    /**
     * A missing file, JSON that Gson turns into null (such as an empty file), or any read or parse
     * exception all give a fresh default BookFilters instead of an error.
     */
    private fun getReadFavoritesData(): BookFilters {
        return try {
            if (getReadFavoritesFile().exists()) {
                val json = getReadFavoritesFile().readText()
                gson.fromJson(json, BookFilters::class.java) ?: BookFilters()
            } else {
                BookFilters()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BookFilters()
        }
    }

    /**
     * Replaces the whole file with the serialized object, so callers must pass the full current
     * data, not just the changed list.
     */
    private fun saveReadFavoritesData(data: BookFilters) {
        try {
            val json = gson.toJson(data)
            getReadFavoritesFile().writeText(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read-modify-write under the one-at-a-time dispatcher. copy keeps favoriteBookIds as read.
     * The contains check stops duplicates: adding "b1" to ["b1"] leaves ["b1"], though the file is
     * still rewritten.
     */
    override suspend fun addReadBook(bookId: String) {
        withContext(io) {
            try {
                val data = getReadFavoritesData()
                val updatedIds = data.readBookIds.toMutableList()
                if (!updatedIds.contains(bookId)) {
                    updatedIds.add(bookId)
                }
                saveReadFavoritesData(data.copy(readBookIds = updatedIds))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * remove drops only the first match. An absent ID leaves the list unchanged, and the file is
     * still rewritten.
     */
    override suspend fun removeReadBook(bookId: String) {
        withContext(io) {
            try {
                val data = getReadFavoritesData()
                val updatedIds = data.readBookIds.toMutableList()
                updatedIds.remove(bookId)
                saveReadFavoritesData(data.copy(readBookIds = updatedIds))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the file again on every call, with no cache, so the result reflects the last completed
     * change.
     */
    override suspend fun getReadBookIds(): List<String> {
        return withContext(io) {
            try {
                getReadFavoritesData().readBookIds
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }

    /**
     * Same steps as addReadBook, but on favoriteBookIds. copy keeps readBookIds as read.
     */
    override suspend fun addFavoriteBook(bookId: String) {
        withContext(io) {
            try {
                val data = getReadFavoritesData()
                val updatedIds = data.favoriteBookIds.toMutableList()
                if (!updatedIds.contains(bookId)) {
                    updatedIds.add(bookId)
                }
                saveReadFavoritesData(data.copy(favoriteBookIds = updatedIds))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Same steps as removeReadBook, on favoriteBookIds. An ID that is not in the list causes only
     * a rewrite.
     */
    override suspend fun removeFavoriteBook(bookId: String) {
        withContext(io) {
            try {
                val data = getReadFavoritesData()
                val updatedIds = data.favoriteBookIds.toMutableList()
                updatedIds.remove(bookId)
                saveReadFavoritesData(data.copy(favoriteBookIds = updatedIds))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override suspend fun getFavoriteBookIds(): List<String> {
        return withContext(io) {
            try {
                getReadFavoritesData().favoriteBookIds
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
    }
}
