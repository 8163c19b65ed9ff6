package com.lanleza.little.stories.bedtime.books.kids.domain.repository

/** The read and favourite marks of books, by book id. */
interface FilterRepository {
    suspend fun addReadBook(bookId: String)
    suspend fun removeReadBook(bookId: String)
    suspend fun getReadBookIds(): List<String>
    suspend fun addFavoriteBook(bookId: String)
    suspend fun removeFavoriteBook(bookId: String)
    suspend fun getFavoriteBookIds(): List<String>
}
