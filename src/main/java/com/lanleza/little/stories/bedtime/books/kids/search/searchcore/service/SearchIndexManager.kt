package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service

import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao
import com.lanleza.logger.SessionLoggerService

/** Looks book titles up in the search index. */
class SearchIndexManager(
    private val searchApiIndexDao: SearchApiIndexDao,
    private val sessionLoggerService: SessionLoggerService
) {
    suspend fun findBookIds(query: String, languageCode: String): List<String> {
        val text = query.trim()
        if (text.isEmpty()) return emptyList()
        // LIKE's wildcards in the query are searched for as plain characters.
        val escaped = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
        return searchApiIndexDao.findBookIds(escaped, languageCode).also {
            sessionLoggerService.logEvent(tag = "SearchIndexManager", message = "Search \"$text\" ($languageCode): ${it.size} books")
        }
    }
}
