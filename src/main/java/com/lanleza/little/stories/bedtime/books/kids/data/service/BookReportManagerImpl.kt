/*
 * Sends book reports into the session log on its own background scope. submitReport stores a
 * report as pending and then sends it. sendPendingReports sends every stored report again. send
 * removes a report from pending only after the log write returns, so a report whose write throws
 * stays stored for the next sendPendingReports.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.service

import com.lanleza.little.stories.bedtime.books.kids.data.model.BookReportEntity
import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookReportRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.service.BookReportManager
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * A report is kept as pending, then sent into the session log, which goes out with the logs the
 * user sends by email; it stays pending until that write has succeeded.
 */
@Singleton
class BookReportManagerImpl @Inject constructor(
    private val bookReportRepository: BookReportRepository,
    private val sessionLoggerService: SessionLoggerService,
    ioDispatcher: CoroutineDispatcher
) : BookReportManager {

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later submissions
     * still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Returns at once; storing and sending run on the IO dispatcher.
     */
    override fun submitReport(report: BookReport) {
        scope.launch {
            // The report is stored before sending, so a failed send leaves it to be retried.
            bookReportRepository.addPendingReport(report)
            send(report)
        }
    }

    override fun sendPendingReports() {
        // Reports are sent one after another in one coroutine, so a throw stops this pass and
        // leaves the rest pending.
        scope.launch { bookReportRepository.getPendingReports().forEach { send(it) } }
    }

    private suspend fun send(report: BookReport) {
        sessionLoggerService.logEvent(
            tag = "BookReport",
            message = Json.encodeToString(BookReportEntity.fromDomain(report))
        )
        // Reached only when logEvent did not throw.
        bookReportRepository.removePendingReport(report)
    }
}
