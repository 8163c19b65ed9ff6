package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.BookPageUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.VoiceItemModel
import java.io.File

/**
 * The open book: its pages (pictures for the page overview, and each page's text with the child's
 * name, broken into lines at textSizePx), the page shown, and which of the reader's parts are up.
 * The book menu comes first; isReadMode is set once the menu's read has been chosen, or a narration
 * to listen to, or a recorder's name to record with (record mode).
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
    /** The book menu's choices. */
    val bookMenuActions: List<OpenBookAction> = OpenBookAction.entries,
    /**
     * The voices menu's rows: the professional narrations offered for the child and language (to
     * download, downloading or downloaded), then the finished own recordings.
     */
    val voices: List<VoiceItemModel> = emptyList(),
    /** Own recordings not yet recorded to the last page. */
    val drafts: List<VoiceItemModel> = emptyList(),
    /** The narration played page by page, and whether it is paused. */
    val narration: VoiceItemModel? = null,
    val isNarrationPaused: Boolean = false,
    /** The music under the narration. */
    val isMusicOn: Boolean = true,
    val musicVolume: Float = 0f,
    /** Whose voice record mode records; null outside record mode. */
    val recorderName: String? = null,
    /** A page is being recorded (also while paused). */
    val isRecording: Boolean = false,
    val isRecordingPaused: Boolean = false,
    /** The microphone was refused: the way to the app's settings is shown. */
    val isMicrophoneRefused: Boolean = false,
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
