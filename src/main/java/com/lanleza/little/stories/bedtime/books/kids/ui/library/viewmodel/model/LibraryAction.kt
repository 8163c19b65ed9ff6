/*
 * The one-off action the view model sends to open the book with the given id.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model

sealed interface LibraryAction {
    data class OpenBook(val bookId: String) : LibraryAction
}
