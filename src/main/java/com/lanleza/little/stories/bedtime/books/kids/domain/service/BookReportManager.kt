package com.lanleza.little.stories.bedtime.books.kids.domain.service

import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport

interface BookReportManager {
    /** Keeps the report and sends it. */
    fun submitReport(report: BookReport)

    /** Sends the reports kept from earlier sessions. */
    fun sendPendingReports()
}
