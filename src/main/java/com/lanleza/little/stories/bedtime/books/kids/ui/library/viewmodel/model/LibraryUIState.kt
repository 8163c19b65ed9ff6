package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.BookUIModel

/**
 * The library's cards in catalogue order. foundBookIds is null while nothing is searched; a book
 * in downloadingBookIds shows its downloadProgress.
 */
data class LibraryUIState(
    val books: List<BookUIModel> = emptyList(),
    val downloadingBookIds: Set<String> = emptySet(),
    val searchQuery: String = "",
    val foundBookIds: List<String>? = null,
    val isSearchIndexFailed: Boolean = false,
    val isCrossPromoButtonVisible: Boolean = false,
    val isBlurred: Boolean = false,
    val isBlurDisabled: Boolean = false,
) {
    val shownBooks: List<BookUIModel>
        get() = foundBookIds?.let { ids -> books.filter { it.id in ids } } ?: books
}
