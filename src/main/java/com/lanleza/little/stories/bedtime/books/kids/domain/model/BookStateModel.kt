/*
 * Pairs a book id with its state; saveBookStates persists lists of these.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model

data class BookStateModel(
    val bookId: String,
    val state: BookState,
)
