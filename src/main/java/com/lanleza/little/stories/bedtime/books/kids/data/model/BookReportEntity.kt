package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport
import kotlinx.serialization.Serializable

/**
 * email and timestamp have defaults, so kotlinx.serialization accepts input where they are
 * missing.
 */
@Serializable
data class BookReportEntity(
    val bookId: String,
    val pageNumber: Int,
    val gender: String,
    val language: String,
    val errorMessage: String,
    val email: String? = null,
    val timestamp: Long = System.currentTimeMillis()
) {
    companion object {
        /**
         * Copies the report's own timestamp instead of using the default, so the original report
         * time is kept.
         */
        fun fromDomain(report: BookReport): BookReportEntity {
            return BookReportEntity(
                bookId = report.bookId,
                pageNumber = report.pageNumber,
                gender = report.gender,
                language = report.language,
                errorMessage = report.errorMessage,
                email = report.email,
                timestamp = report.timestamp
            )
        }

        fun toDomain(entity: BookReportEntity): BookReport {
            return BookReport(
                bookId = entity.bookId,
                pageNumber = entity.pageNumber,
                gender = entity.gender,
                language = entity.language,
                errorMessage = entity.errorMessage,
                email = entity.email,
                timestamp = entity.timestamp
            )
        }
    }
}
