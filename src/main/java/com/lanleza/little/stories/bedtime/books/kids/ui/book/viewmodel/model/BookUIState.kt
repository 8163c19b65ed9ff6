package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.BookPageUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import java.io.File

/**
 * The open book: its pages (pictures for the page overview, and each page's text with the child's
 * name, broken into lines at textSizePx), the page shown, and which of the reader's parts are up.
 * The book menu comes first; isReadMode is set once the menu's read has been chosen.
 */
data class BookUIState(
    val bookId: String = "",
    val title: String = "",
    /** The author, the illustrator and the composer, one a line. */
    val credits: String = "",
    /** The opening picture for the child's gender. */
    val initialImage: File? = null,
    val pages: List<BookPageUIModel> = emptyList(),
    val pageTexts: List<String> = emptyList(),
    val pageLines: List<List<String>> = emptyList(),
    val currentPageIndex: Int = 0,
    val textSizeConfig: TextSizeConfig = TextSizeConfig.DEFAULT,
    val textSizePx: Float = 0f,
    /** The book menu's choices; listening and recording join READ with the narration. */
    val bookMenuActions: List<OpenBookAction> = listOf(OpenBookAction.READ),
    val isLoading: Boolean = true,
    val isReadMode: Boolean = false,
    val isUiVisible: Boolean = true,
    val isPageTurning: Boolean = false,
    val isBurgerOpen: Boolean = false,
    val isPagesListVisible: Boolean = false,
    val isTextSizeVisible: Boolean = false,
    val isReportDialogVisible: Boolean = false,
    val isLastPageVisible: Boolean = false,
    val isFavorite: Boolean = false,
    val isRedditPinVisible: Boolean = false,
    val errorMessage: String? = null,
)
