package com.lanleza.little.stories.bedtime.books.kids.utils

import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister
import com.lanleza.logger.SessionLoggerService

/** The library's read and favourite marks, and its search by title in the app's language. */
class FilterManager(
    private val filterRepository: FilterRepository,
    voiceWorkRepository: VoiceWorkRepository,
    paywallManager: PaywallManager,
    private val searchRepository: SearchRepository,
    private val appLocaleManager: AppLocaleManager,
    private val sessionLoggerService: SessionLoggerService,
    sessionDataPersister: SessionDataPersister
) {
    suspend fun markAsRead(bookId: String) = filterRepository.addReadBook(bookId)

    suspend fun getReadBookIds(): List<String> = filterRepository.getReadBookIds()

    suspend fun getFavoriteBookIds(): List<String> = filterRepository.getFavoriteBookIds()

    /** Marks or unmarks the book as a favourite, and returns whether it is one now. */
    suspend fun toggleFavorite(bookId: String): Boolean {
        val isFavorite = bookId !in filterRepository.getFavoriteBookIds()
        if (isFavorite) filterRepository.addFavoriteBook(bookId) else filterRepository.removeFavoriteBook(bookId)
        sessionLoggerService.logEvent(tag = "FilterManager", message = "Favourite $bookId: $isFavorite")
        return isFavorite
    }

    /** Ids of the books whose title holds the query. */
    suspend fun searchBooks(query: String): List<String> =
        searchRepository.searchBookIds(query, appLocaleManager.locale.code)
}
