package com.lanleza.little.stories.bedtime.books.kids.domain.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport

/** Reports not yet sent, kept in the preferences (pending_reports). */
interface BookReportRepository {
    suspend fun addPendingReport(report: BookReport)
    suspend fun getPendingReports(): List<BookReport>
    suspend fun removePendingReport(report: BookReport)
}
