package com.lanleza.little.stories.bedtime.books.kids.domain.model.filter

/** The read and favourite marks, as kept in book_read_favorites.json. */
data class BookFilters(
    val readBookIds: List<String> = emptyList(),
    val favoriteBookIds: List<String> = emptyList(),
)
