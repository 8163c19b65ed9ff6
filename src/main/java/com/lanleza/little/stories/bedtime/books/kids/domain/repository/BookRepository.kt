package com.lanleza.little.stories.bedtime.books.kids.domain.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookPage

interface BookRepository {
    /** The catalogue from the server, loaded once a run and kept for offline use; the kept one when the server fails. */
    suspend fun getBooks(): List<BookItem>

    suspend fun getBook(bookId: String): BookItem?

    /** The pages of a downloaded book in the app's language, for the child's gender. */
    suspend fun getBookPages(bookFolderName: String): List<BookPage>
}
