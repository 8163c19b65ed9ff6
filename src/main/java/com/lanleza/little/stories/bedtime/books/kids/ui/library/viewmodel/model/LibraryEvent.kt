package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model

sealed interface LibraryEvent {
    /** Sent each time the library is shown, so that it reloads what another screen may have changed. */
    data object Init : LibraryEvent

    data class BookClicked(val bookId: String) : LibraryEvent

    data class SearchQueryChanged(val query: String) : LibraryEvent

    data object CrossPromoClicked : LibraryEvent
}
