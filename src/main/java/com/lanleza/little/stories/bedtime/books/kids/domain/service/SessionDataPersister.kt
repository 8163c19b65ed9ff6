package com.lanleza.little.stories.bedtime.books.kids.domain.service

import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookStateModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.filter.FilterConfig

/** Keeps snapshots of the library's state beside the session logs. */
interface SessionDataPersister {
    suspend fun saveLastFilterConfig(config: FilterConfig)
    suspend fun saveBookStates(books: List<BookStateModel>)
}
