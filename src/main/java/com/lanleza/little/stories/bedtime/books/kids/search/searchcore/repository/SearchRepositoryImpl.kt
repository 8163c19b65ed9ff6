/*
 * Passes searches straight to SearchIndexManager, which trims, escapes and logs them, so a blank
 * query yields no ids.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service.SearchIndexManager

class SearchRepositoryImpl(private val searchIndexManager: SearchIndexManager) : SearchRepository {
    override suspend fun searchBookIds(query: String, languageCode: String): List<String> =
        searchIndexManager.findBookIds(query, languageCode)
}
