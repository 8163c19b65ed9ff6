package com.lanleza.little.stories.bedtime.books.kids.domain.repository

interface SearchRepository {
    /** Ids of the books whose title in the language holds the query. */
    suspend fun searchBookIds(query: String, languageCode: String): List<String>
}
