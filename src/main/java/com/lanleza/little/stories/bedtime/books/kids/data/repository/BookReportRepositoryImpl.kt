/*
 * Stores pending book reports as a set of JSON strings in PreferencesManager, adding and removing
 * each report by its encoded form. Reads decode the strings back into BookReport values sorted by
 * timestamp. Every write goes through update, which reads the set, applies a change and writes it
 * back under a mutex on the io dispatcher.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.repository

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.model.BookReportEntity
import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookReportRepository
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** Keeps unsent reports in the preferences (pending_reports), one BookReportEntity JSON each. */
@Singleton
class BookReportRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
    private val sessionLoggerService: SessionLoggerService,
    private val io: CoroutineDispatcher,
    private val preferencesManager: PreferencesManager
) : BookReportRepository {

    /**
     * Guards the read-modify-write in update, so two concurrent adds on this instance cannot both
     * read the old set and lose one report.
     */
    private val mutex = Mutex()

    /**
     * Because storage is a set, adding a report whose encoding is already stored keeps only one
     * copy.
     */
    override suspend fun addPendingReport(report: BookReport) = update { it + encode(report) }

    override suspend fun getPendingReports(): List<BookReport> = withContext(io) {
        preferencesManager.pendingReports.mapNotNull { json ->
            try {
                BookReportEntity.toDomain(Json.decodeFromString<BookReportEntity>(json))
            } catch (e: Exception) {
                // A report that fails to decode is left out of the result, but it stays in the
                // stored set.
                sessionLoggerService.logEvent(tag = TAG, message = "Unreadable report dropped: ${e.message}", isError = true)
                null
            }
        }.sortedBy { it.timestamp }
    }

    /**
     * Removal matches the exact encoded string, so the report has to encode identically to the one
     * that was added.
     */
    override suspend fun removePendingReport(report: BookReport) = update { it - encode(report) }

    private fun encode(report: BookReport) = Json.encodeToString(BookReportEntity.fromDomain(report))

    private suspend fun update(change: (Set<String>) -> Set<String>) = withContext(io) {
        mutex.withLock { preferencesManager.pendingReports = change(preferencesManager.pendingReports) }
    }

    private companion object {
        const val TAG = "BookReportRepositoryImpl"
    }
}
