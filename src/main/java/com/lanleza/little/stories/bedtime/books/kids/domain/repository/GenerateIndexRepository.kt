package com.lanleza.little.stories.bedtime.books.kids.domain.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem

interface GenerateIndexRepository {
    /** Rebuilds the search index from the catalogue's titles in every language. */
    suspend fun generateIndex(books: List<BookItem>)
}
