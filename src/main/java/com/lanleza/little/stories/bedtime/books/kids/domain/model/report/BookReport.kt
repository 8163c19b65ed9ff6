package com.lanleza.little.stories.bedtime.books.kids.domain.model.report

/** A reader's report of a fault on a book page. */
data class BookReport(
    val bookId: String,
    val pageNumber: Int,
    val gender: String,
    val language: String,
    val errorMessage: String,
    val email: String?,
    val timestamp: Long,
)
