package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel

import android.content.Context
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isTablet
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Child
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Gender
import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.service.BookReportManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu.BurgerButtonType
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.BookPageUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.pick
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.topiconbutton.model.IconButtonModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.BookNavigateDialogType
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager
import com.lanleza.logger.Logger
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reader. Init loads a downloaded book's pages with the child's name in their texts and opens
 * the book menu; reading turns pages, shows the page overview, the text size and the burger menu,
 * and ends on the last-page screen. Narration, recording and music come with the voices menu.
 */
class BookViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bookRepository: BookRepository,
    private val voiceWorkRepository: VoiceWorkRepository,
    private val voiceWorkPlayerService: VoiceWorkPlayerService,
    private val downloadBookRepository: DownloadBookRepository,
    private val preferencesManager: PreferencesManager,
    private val replaceNameUseCase: ReplaceNameUseCase,
    private val audioPlayerService: AudioPlayerService,
    private val audioRecordingManager: AudioRecordingManager,
    private val resourceProvider: ResourceProvider,
    private val logger: Logger,
    private val sessionLoggerService: SessionLoggerService,
    private val crashReporter: CrashReporter,
    private val screenEventManager: ScreenEventManager,
    private val debugManager: DebugManager,
    private val bookReportManager: BookReportManager,
    private val filterManager: FilterManager,
    private val screenProtectionManager: ScreenProtectionManager,
    private val appLocaleManager: AppLocaleManager,
    private val pageTextLineBreaker: BookPageTextLineBreaker,
    private val paywallManager: PaywallManager,
    private val narrationVolumeRepository: NarrationVolumeRepository,
    private val ioDispatcher: CoroutineDispatcher
) : BaseSharedViewModel<BookUIState, BookUIAction, BookUIEvent>(BookUIState()) {

    /** The screen's height and the text's line width, in pixels, from Init. */
    private var screenHeightPx = 0f
    private var lineWidthPx = 0f

    /** TriggerRatingDialog acts once each time the last page is reached, not again when it is shown anew. */
    private var lastPageRatingTriggered = false

    override fun obtainEvent(viewEvent: BookUIEvent) {
        sessionLoggerService.logViewEvent(TAG, viewEvent::class.java.simpleName, "$viewEvent")
        when (viewEvent) {
            is BookUIEvent.Init -> init(viewEvent)
            BookUIEvent.RestoreUIState -> restoreUIState()
            BookUIEvent.HandleOnStopScreen -> finishPageTurn()
            BookUIEvent.HandleDismissErrorDialog -> {
                updateViewState { copy(errorMessage = null) }
                // A book that could not be opened has nothing to show
                if (viewState?.pages.isNullOrEmpty()) sendViewAction(BookUIAction.NavigateBack)
            }

            is BookUIEvent.HandleBookMenuActionClicked -> when (viewEvent.action) {
                OpenBookAction.READ -> sendViewAction(BookUIAction.CloseMenuMode)
                // Listening and recording come with the voices menu.
                OpenBookAction.LISTEN, OpenBookAction.RECORD -> Unit
            }
            BookUIEvent.HandleBookMenuActionCloseAnimationEnd -> {
                updateViewState { copy(isReadMode = true, isUiVisible = true) }
                restoreUIState()
            }
            BookUIEvent.HandleCloseReadMode -> {
                closeBurger()
                updateViewState { copy(isReadMode = false) }
                sendViewAction(BookUIAction.CloseReadMode)
                sendViewAction(BookUIAction.OpenMenuMode)
            }
            is BookUIEvent.HandleTopButtonClicked -> when (viewEvent.buttonType) {
                IconButtonModel.HOME -> sendViewAction(BookUIAction.NavigateBack)
                IconButtonModel.FAVORITE -> toggleFavorite()
            }
            BookUIEvent.HandleNavigateToLibrary -> sendViewAction(BookUIAction.NavigateBack)
            BookUIEvent.HandleNavigateToBeginning -> toBeginning()

            BookUIEvent.HandleNavigateNextPageClicked -> nextPage()
            BookUIEvent.HandleNextPageNavigated -> finishPageTurn()
            BookUIEvent.HandleNavigatePreviousPageClicked -> showPage((viewState?.currentPageIndex ?: 0) - 1, fromOverview = false)
            is BookUIEvent.HandlePageClicked -> showPage(viewEvent.pageIndex, fromOverview = true)
            BookUIEvent.HandleUiVisibilityToggled -> toggleUiVisibility()

            BookUIEvent.HandleOpenPagesListOverview -> openPagesListOverview()
            BookUIEvent.HandleClosePagesListOverview -> sendViewAction(BookUIAction.ClosePagesListOverview)
            BookUIEvent.HandleEndCloseAnimationPagesListOverview -> {
                updateViewState { copy(isPagesListVisible = false) }
                showControls()
            }

            is BookUIEvent.HandleBurgerReportVisibilityChanged -> setBurgerOpen(viewEvent.isVisible)
            is BookUIEvent.HandleBurgerButtonClick -> {
                closeBurger()
                when (viewEvent.type) {
                    BurgerButtonType.CONTENT -> openPagesListOverview()
                    BurgerButtonType.FONT_SIZE -> {
                        updateViewState { copy(isTextSizeVisible = true) }
                        hideControls()
                    }
                    BurgerButtonType.ERROR_REPORT -> updateViewState { copy(isReportDialogVisible = true) }
                }
            }
            is BookUIEvent.HandleTextSizeChanged -> {
                preferencesManager.textSizeIndex = viewEvent.textSizeConfig.index
                updateViewState { copy(textSizeConfig = viewEvent.textSizeConfig) }
                breakPageTexts()
            }
            BookUIEvent.HandleCloseChangeTextSize -> {
                updateViewState { copy(isTextSizeVisible = false) }
                showControls()
            }

            BookUIEvent.HandleCloseReportDialog -> updateViewState { copy(isReportDialogVisible = false) }
            is BookUIEvent.HandleReportSubmit -> submitReport(viewEvent.message, viewEvent.email)
            // The screen closes its success dialog itself.
            BookUIEvent.HandleReportSuccessDialogOkClicked -> Unit

            BookUIEvent.HandleShareClicked -> viewState?.let { state ->
                val shareText = listOf(resourceProvider.getString(R.string.book_share_text), state.title) + state.pageTexts
                sendViewAction(BookUIAction.ShowShareDialog(shareText.joinToString("\n\n")))
            }
            BookUIEvent.HandleCloseLastPageClicked -> sendViewAction(BookUIAction.OpenNavigateMenu)
            is BookUIEvent.HandleEndCloseAnimationLastBookPage -> when (viewEvent.action) {
                BookNavigateDialogType.BEGINNING -> toBeginning()
                BookNavigateDialogType.LIBRARY -> sendViewAction(BookUIAction.NavigateBack)
                BookNavigateDialogType.CLOSE -> Unit
            }
            BookUIEvent.TriggerRatingDialog -> triggerRatingDialog()
            BookUIEvent.HandleRedditPromoButtonClicked -> updateViewState { copy(isRedditPinVisible = true) }
            BookUIEvent.HandleRedditPromoDismissed -> updateViewState { copy(isRedditPinVisible = false) }
            BookUIEvent.HandleRedditPinSuccess -> {
                updateViewState { copy(isRedditPinVisible = false) }
                sendViewAction(BookUIAction.OpenRedditUrl)
            }

            // Narration, recording and music come with the voices menu.
            BookUIEvent.HandleListenMusicToggle, BookUIEvent.HandlePauseClicked, is BookUIEvent.HandleVolumeOfMusicChanged,
            is BookUIEvent.HandleVoiceClicked, is BookUIEvent.HandleDraftClicked, is BookUIEvent.HandleDownloadVoiceWorkClicked,
            is BookUIEvent.HandleRecordButtonClicked, BookUIEvent.GoToSettingsApp, BookUIEvent.HandleYesNoDialogYesClicked -> Unit
        }
    }

    /**
     * The same book again (the screen was built anew) keeps its page and is not counted as another
     * opening.
     */
    private fun init(event: BookUIEvent.Init) {
        screenHeightPx = event.maxHeightPx
        lineWidthPx = event.maxHeightPx * event.screenAspectRation * TEXT_WIDTH_SHARE
        if (event.bookId == viewState?.bookId) {
            breakPageTexts()
            return
        }
        updateViewState {
            BookUIState(
                bookId = event.bookId,
                textSizeConfig = TextSizeConfig.fromIndex(preferencesManager.textSizeIndex),
                isBurgerOpen = preferencesManager.burgerReportVisible
            )
        }
        viewModelScope.launch { loadBook(event.bookId) }
    }

    private suspend fun loadBook(bookId: String) {
        try {
            val book = bookRepository.getBook(bookId) ?: error("$bookId is not in the catalogue")
            val pages = bookRepository.getBookPages(book.bookFolderName)
            val language = appLocaleManager.locale.code
            val isBoy = preferencesManager.childGender == GenderModel.Boy.name
            val child = Child(preferencesManager.childName.orEmpty(), if (isBoy) Gender.MALE else Gender.FEMALE)
            val details = book.texts.pick(language)
            updateViewState {
                copy(
                    isLoading = false,
                    title = details?.title.orEmpty(),
                    credits = details?.run { listOf(author, illustrator, composer).joinToString("\n") }.orEmpty(),
                    initialImage = File(context.filesDir, "${book.bookFolderName}/${if (isBoy) "boy" else "girl"}.jpg"),
                    pages = pages.map { BookPageUIModel(image = it.image) },
                    pageTexts = pages.map { replaceNameUseCase.replaceNameInTextWithDeclinedName(child, it.text, language).first },
                )
            }
            breakPageTexts()
            // Its event already reaches MainActivity through the screen-event listeners.
            screenEventManager.incrementBookOpenCount()
            sendViewAction(BookUIAction.OpenMenuMode)
        } catch (e: Exception) {
            crashReporter.logHandledException(TAG, e, "The book $bookId could not be opened")
            updateViewState { copy(isLoading = false, errorMessage = resourceProvider.getString(R.string.common_error)) }
        }
    }

    /**
     * Each page's text in lines at the chosen text size, as many as the text box holds: at each
     * size the box takes its own share of the screen's height.
     */
    private fun breakPageTexts() {
        val sizeParams = viewState?.textSizeConfig?.sizeParams ?: return
        val textBoxHeightPx = screenHeightPx *
            if (context.isTablet()) sizeParams.containerHeightPadC else sizeParams.containerHeightPhoneC
        val textSizePx = pageTextLineBreaker.textSizePx()
        val maxLines = maxOf(1, (textBoxHeightPx / textSizePx).toInt())
        updateViewState {
            copy(
                textSizePx = textSizePx,
                pageLines = pageTexts.map { text -> pageTextLineBreaker.breakPageText(text, lineWidthPx, maxLines).lines.map { it.text } }
            )
        }
    }

    /** Sends the actions that bring a screen built anew, or shown again, to the state. */
    private fun restoreUIState() {
        val state = viewState?.takeIf { it.pages.isNotEmpty() } ?: return
        if (!state.isReadMode) {
            sendViewAction(BookUIAction.OpenMenuMode)
            return
        }
        sendViewAction(BookUIAction.OpenReadMode)
        if (state.isUiVisible && !state.isPagesListVisible && !state.isTextSizeVisible && !state.isLastPageVisible) {
            showControls()
        } else {
            hideControls()
        }
        if (state.isBurgerOpen) {
            sendViewAction(BookUIAction.OpenButtonsOffset)
            sendViewAction(BookUIAction.OpenButtonsAlpha)
        }
        if (state.isPagesListVisible) sendViewAction(BookUIAction.OpenPagesListOverview)
        if (state.isLastPageVisible) sendViewAction(BookUIAction.OpenLastBookPage)
    }

    private fun showControls() {
        if (viewState?.isUiVisible == false) return
        sendViewAction(BookUIAction.ShowTopButtons)
        sendViewAction(BookUIAction.ShowBottomContainer)
    }

    private fun hideControls() {
        sendViewAction(BookUIAction.HideTopButtons)
        sendViewAction(BookUIAction.HideBottomContainer)
    }

    private fun toggleUiVisibility() {
        val state = viewState ?: return
        if (!state.isReadMode || state.isPagesListVisible || state.isTextSizeVisible || state.isLastPageVisible) return
        if (state.isUiVisible) closeBurger()
        updateViewState { copy(isUiVisible = !isUiVisible) }
        sendViewAction(BookUIAction.ToggleUIVisibility)
    }

    /** The screen turns the page and reports HandleNextPageNavigated; past the last page is the last-page screen. */
    private fun nextPage() {
        val state = viewState ?: return
        if (!state.isReadMode || state.isPageTurning || state.isLastPageVisible) return
        if (state.currentPageIndex >= state.pages.lastIndex) {
            openLastPage()
        } else {
            updateViewState { copy(isPageTurning = true) }
            sendViewAction(BookUIAction.TriggerUINextPage)
        }
    }

    private fun finishPageTurn() {
        if (viewState?.isPageTurning != true) return
        updateViewState { copy(isPageTurning = false, currentPageIndex = minOf(currentPageIndex + 1, pages.lastIndex)) }
    }

    /** The screen keeps the page shown until now to turn away from, then this one is shown. */
    private fun showPage(pageIndex: Int, fromOverview: Boolean) {
        val state = viewState ?: return
        if (pageIndex !in state.pages.indices || pageIndex == state.currentPageIndex || state.isPageTurning) return
        sendViewAction(BookUIAction.TriggerUISavePreviousPage(fromOverview))
        updateViewState { copy(currentPageIndex = pageIndex) }
    }

    private fun toBeginning() {
        if (viewState?.isLastPageVisible == true) {
            updateViewState { copy(isLastPageVisible = false) }
            sendViewAction(BookUIAction.CloseLastBookPage)
        }
        updateViewState { copy(isUiVisible = true) }
        showPage(0, fromOverview = false)
        showControls()
    }

    private fun openPagesListOverview() {
        updateViewState { copy(isPagesListVisible = true) }
        hideControls()
        sendViewAction(BookUIAction.OpenPagesListOverview)
    }

    /** The burger's buttons (contents, text size, error report) show or hide, and stay so for the next book. */
    private fun setBurgerOpen(isOpen: Boolean) {
        preferencesManager.burgerReportVisible = isOpen
        updateViewState { copy(isBurgerOpen = isOpen) }
        if (isOpen) {
            sendViewAction(BookUIAction.OpenButtonsOffset)
            sendViewAction(BookUIAction.OpenButtonsAlpha)
        } else {
            sendViewAction(BookUIAction.CloseButtonsAlpha)
            sendViewAction(BookUIAction.CloseButtonsOffset)
        }
    }

    private fun closeBurger() {
        if (viewState?.isBurgerOpen == true) setBurgerOpen(false)
    }

    /** Reading past the last page marks the book read. */
    private fun openLastPage() {
        val bookId = viewState?.bookId ?: return
        closeBurger()
        lastPageRatingTriggered = false
        updateViewState { copy(isLastPageVisible = true) }
        hideControls()
        sendViewAction(BookUIAction.OpenLastBookPage)
        viewModelScope.launch {
            val isFavorite = withContext(ioDispatcher) {
                filterManager.markAsRead(bookId)
                bookId in filterManager.getFavoriteBookIds()
            }
            updateViewState { copy(isFavorite = isFavorite) }
        }
    }

    /** The rating asks once ever; at a later last page, the Reddit promo shows once. */
    private fun triggerRatingDialog() {
        if (lastPageRatingTriggered) return
        lastPageRatingTriggered = true
        if (!screenEventManager.triggerRatingOnLastPage() && !preferencesManager.hasRedditPromoShown) {
            preferencesManager.hasRedditPromoShown = true
            sendViewAction(BookUIAction.ShowRedditPromoDialog)
        }
    }

    private fun toggleFavorite() {
        val bookId = viewState?.bookId ?: return
        viewModelScope.launch {
            val isFavorite = withContext(ioDispatcher) { filterManager.toggleFavorite(bookId) }
            updateViewState { copy(isFavorite = isFavorite) }
        }
    }

    /** Either field may be left empty; an empty e-mail is sent as none. */
    private fun submitReport(message: String, email: String) {
        val state = viewState ?: return
        bookReportManager.submitReport(
            BookReport(
                bookId = state.bookId,
                pageNumber = state.currentPageIndex + 1,
                gender = preferencesManager.childGender.orEmpty(),
                language = appLocaleManager.locale.code,
                errorMessage = message,
                email = email.ifBlank { null },
                timestamp = System.currentTimeMillis()
            )
        )
        updateViewState { copy(isReportDialogVisible = false) }
        sendViewAction(BookUIAction.ShowReportSuccessDialog)
    }

    companion object {
        private const val TAG = "BookViewModel"

        /** The share of the screen's width the page text's lines take. */
        const val TEXT_WIDTH_SHARE = 0.6f
    }
}
