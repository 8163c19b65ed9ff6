package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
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
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWork
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ChildInfo
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.DownloadState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkDownloadModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Child
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Gender
import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationMusicState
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
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.LoadingVoiceState
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.RecordButtonType
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.VoiceItemModel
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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The reader. Init loads a downloaded book's pages with the child's name in their texts and opens
 * the book menu; reading turns pages, shows the page overview, the text size and the burger menu,
 * and ends on the last-page screen. The voices menu's narrations play page by page over the
 * music, each page's sound turning the page at its end; record mode records the book page by page
 * in the recorder's own voice.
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

    /** The open book, for its folder and the narrations the catalogue offers. */
    private var book: BookItem? = null

    /** The book's narrations on the device. */
    private var voiceWorks: List<VoiceWorkMetadata> = emptyList()

    /** The narration listened to or recorded, with its page sounds by page number (a draft lacks some). */
    private var voiceWork: VoiceWorkMetadata? = null
    private var pageSounds: Map<Int, Uri> = emptyMap()

    /** The page whose sound the player holds. */
    private var playingPageIndex: Int? = null

    /** The music under the narration, as NarrationVolumeRepository keeps it; stored and read in turn. */
    private var musicState: NarrationMusicState? = null
    private val musicStore = Mutex()

    /** Where record mode's pages go. */
    private var recordingFolder: File? = null

    override fun obtainEvent(viewEvent: BookUIEvent) {
        sessionLoggerService.logViewEvent(TAG, viewEvent::class.java.simpleName, "$viewEvent")
        when (viewEvent) {
            is BookUIEvent.Init -> init(viewEvent)
            BookUIEvent.RestoreUIState -> restoreUIState()
            BookUIEvent.HandleOnStopScreen -> {
                stopListening()
                cancelRecording()
                finishPageTurn()
            }
            // An error or the refused microphone's dialog dismissed
            BookUIEvent.HandleDismissErrorDialog -> {
                updateViewState { copy(errorMessage = null, isMicrophoneRefused = false) }
                // A book that could not be opened has nothing to show
                if (viewState?.pages.isNullOrEmpty()) sendViewAction(BookUIAction.NavigateBack)
            }

            is BookUIEvent.HandleBookMenuActionClicked -> when (viewEvent.action) {
                OpenBookAction.READ -> sendViewAction(BookUIAction.CloseMenuMode)
                // The screen shows the voices menu; with nothing to listen to, it says so.
                OpenBookAction.LISTEN -> if (viewState?.voices.isNullOrEmpty()) sendViewAction(BookUIAction.ShowEmptyVoiceWorkDialog)
                // With the recorder's name, a new recording (or that recorder's one) is recorded.
                OpenBookAction.RECORD -> viewEvent.narratorName?.trim()?.takeIf { it.isNotEmpty() }?.let { startRecordMode(it) }
            }
            BookUIEvent.HandleBookMenuActionCloseAnimationEnd -> {
                updateViewState { copy(isReadMode = true, isUiVisible = true) }
                restoreUIState()
                playPage()
            }
            BookUIEvent.HandleCloseReadMode -> {
                closeBurger()
                stopListening()
                leaveRecordMode()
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

            is BookUIEvent.HandleDownloadVoiceWorkClicked -> download(viewEvent.voiceWork)
            is BookUIEvent.HandleVoiceClicked -> listen(viewEvent.voiceItem)
            is BookUIEvent.HandleDraftClicked -> startRecordMode(viewEvent.voiceItem.narratorName)
            BookUIEvent.HandlePauseClicked -> togglePause()
            // Off keeps the volume to come back to; on brings it back.
            BookUIEvent.HandleListenMusicToggle -> musicState?.let {
                saveMusic(if (it.isOn) NarrationMusicState(0f, false, it.musicVolume) else NarrationMusicState(it.lastKnownVolume ?: it.musicVolume, true, null))
            }
            // Down to nothing is off, keeping the volume before.
            is BookUIEvent.HandleVolumeOfMusicChanged -> musicState?.let {
                val volume = viewEvent.newVolume.coerceIn(0f, 1f)
                saveMusic(NarrationMusicState(volume, volume > 0f, if (volume > 0f) null else it.lastKnownVolume ?: it.musicVolume))
            }

            is BookUIEvent.HandleRecordButtonClicked -> when (viewEvent.recordButtonType) {
                RecordButtonType.START -> startRecording()
                RecordButtonType.PAUSE -> pauseRecording()
                RecordButtonType.STOP -> stopRecording()
                // Asks first, as the page's recording is replaced
                RecordButtonType.RECORD_AGAIN -> if (viewState?.recorderName != null) sendViewAction(BookUIAction.ShowYesNoDialog)
            }
            BookUIEvent.HandleYesNoDialogYesClicked -> recordPage()
            BookUIEvent.GoToSettingsApp -> {
                updateViewState { copy(isMicrophoneRefused = false) }
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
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
            this.book = book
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
            loadVoices()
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
        if (!state.isReadMode || state.isPageTurning || state.isLastPageVisible || !isAvailableInRecordMode(state.currentPageIndex + 1)) return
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
        playPage()
    }

    /** The screen keeps the page shown until now to turn away from, then this one is shown. */
    private fun showPage(pageIndex: Int, fromOverview: Boolean) {
        val state = viewState ?: return
        if (pageIndex !in state.pages.indices || pageIndex == state.currentPageIndex || state.isPageTurning) return
        if (!isAvailableInRecordMode(pageIndex)) return
        sendViewAction(BookUIAction.TriggerUISavePreviousPage(fromOverview))
        updateViewState { copy(currentPageIndex = pageIndex) }
        playPage()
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
        stopListening()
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

    /**
     * The voices menu's rows from the narrations on the device and those the catalogue offers for
     * the child (by name and gender) in the app's language.
     */
    private suspend fun loadVoices() {
        val book = book ?: return
        voiceWorks = voiceWorkRepository.getVoiceWorks(book.bookFolderName)
        val (professional, own) = voiceWorks.partition { it.isProfessional }
        val offered = book.bookVoiceWorks.filter { offer ->
            voiceWorkRepository.isForChild(offer.languageCode, offer.childGender, offer.childName) && professional.none { it.narrator == offer.narrator }
        }
        updateViewState {
            copy(
                voices = professional.map { it.toVoiceItem() } + offered.map { it.toVoiceItem() } + own.filter { !it.isDraft }.map { it.toVoiceItem() },
                drafts = own.filter { it.isDraft }.map { it.toVoiceItem() }
            )
        }
    }

    private fun VoiceWorkMetadata.toVoiceItem() =
        VoiceItemModel(folderName, narrator, child.name, genderOf(child.gender), voiceWorkSize = 0, isProfessional = isProfessional)

    private fun BookVoiceWork.toVoiceItem() = VoiceItemModel(
        bookFolderName, narrator, childName, genderOf(childGender), LoadingVoiceState.NOT_LOADED,
        voiceWorkSize = ((downloadSize + BYTES_IN_MB - 1) / BYTES_IN_MB).toInt(), isProfessional = true
    )

    private fun genderOf(name: String?) = if (name == GenderModel.Boy.name) Gender.MALE else Gender.FEMALE

    /** An offered narration downloaded with its progress; once on the device it is listed as such. */
    private fun download(item: VoiceItemModel) {
        val offer = book?.bookVoiceWorks?.find {
            it.narrator == item.narratorName && voiceWorkRepository.isForChild(it.languageCode, it.childGender, it.childName)
        } ?: return
        if (viewState?.voices?.find { it.isProfessional && it.narratorName == item.narratorName }?.loadingState != LoadingVoiceState.NOT_LOADED) return
        setLoading(item, LoadingVoiceState.LOADING, 0)
        viewModelScope.launch {
            downloadBookRepository.downloadAndSaveVoiceWork(
                VoiceWorkDownloadModel(offer.childName, offer.childGender, offer.languageCode, offer.narrator, offer.bookFolderName)
            ).collect { state ->
                when (state) {
                    is DownloadState.Loading -> setLoading(item, LoadingVoiceState.LOADING, state.progress.toInt().coerceIn(0, 100))
                    DownloadState.Success -> loadVoices()
                    is DownloadState.Error -> {
                        setLoading(item, LoadingVoiceState.NOT_LOADED, 0)
                        updateViewState { copy(errorMessage = resourceProvider.getString(R.string.book_zeroPage_voicework_downloadFailed)) }
                    }
                }
            }
        }
    }

    private fun setLoading(item: VoiceItemModel, loadingState: LoadingVoiceState, progress: Int) = updateViewState {
        copy(voices = voices.map {
            if (it.isProfessional && it.narratorName == item.narratorName) it.copy(loadingState = loadingState, downloadProgress = progress) else it
        })
    }

    /** The page sounds of a narration on the device, by page number. */
    private suspend fun open(voiceWork: VoiceWorkMetadata) {
        this.voiceWork = voiceWork
        pageSounds = voiceWorkRepository.getVoiceWorkPages(voiceWork).voiceWorkPages
            .associate { it.pageVoiceWork.lastPathSegment.orEmpty().substringBefore('.').toInt() to it.pageVoiceWork }
    }

    /** The narration is listened to from the first page, over its music, once the book menu has closed. */
    private fun listen(item: VoiceItemModel) {
        if (item.loadingState != LoadingVoiceState.LOADED) return
        val voiceWork = voiceWorks.find { it.isProfessional == item.isProfessional && it.narrator == item.narratorName } ?: return
        viewModelScope.launch {
            open(voiceWork)
            applyMusic(musicStore.withLock { narrationVolumeRepository.getMusicState(narrationKey(voiceWork)) })
            updateViewState { copy(narration = item, isNarrationPaused = false, currentPageIndex = 0) }
            sendViewAction(BookUIAction.CloseMenuMode)
        }
    }

    /** The shown page's sound, unless paused; at its end the page turns and the next one plays. */
    private fun playPage() {
        val state = viewState ?: return
        if (state.narration == null || !state.isReadMode || state.isNarrationPaused) return
        playingPageIndex = state.currentPageIndex
        val sound = pageSounds[state.currentPageIndex + 1]
        if (sound == null || !voiceWorkPlayerService.play(sound) { nextPage() }) stopListening()
    }

    /** A page shown while paused plays from its start when the narration goes on. */
    private fun togglePause() {
        val state = viewState?.takeIf { it.narration != null } ?: return
        updateViewState { copy(isNarrationPaused = !isNarrationPaused) }
        when {
            !state.isNarrationPaused -> voiceWorkPlayerService.pause()
            playingPageIndex == state.currentPageIndex -> voiceWorkPlayerService.resume()
            else -> playPage()
        }
    }

    /** The narration stops, and the music is the app's again, at full volume. */
    private fun stopListening() {
        if (viewState?.narration == null) return
        voiceWorkPlayerService.stop()
        voiceWork = null
        musicState = null
        playingPageIndex = null
        audioPlayerService.setMusicVolume(FULL_VOLUME)
        audioPlayerService.setMusicEnabled(preferencesManager.musicEnabled)
        updateViewState { copy(narration = null, isNarrationPaused = false) }
    }

    /** Each narration's music is kept under its book's folder and its narrator. */
    private fun narrationKey(voiceWork: VoiceWorkMetadata) = "${voiceWork.folderName}_${voiceWork.narrator}"

    private fun applyMusic(music: NarrationMusicState) {
        musicState = music
        audioPlayerService.setMusicEnabled(music.isOn)
        audioPlayerService.setMusicVolume(music.musicVolume)
        updateViewState { copy(isMusicOn = music.isOn, musicVolume = music.musicVolume) }
    }

    /** Kept for the narration; the app's music setting follows its switch. */
    private fun saveMusic(music: NarrationMusicState) {
        val voiceWork = voiceWork ?: return
        applyMusic(music)
        preferencesManager.musicEnabled = music.isOn
        viewModelScope.launch { musicStore.withLock { narrationVolumeRepository.saveMusicState(narrationKey(voiceWork), music) } }
    }

    /**
     * Record mode for the recorder's narration of this book, a draft until every page is recorded:
     * a new one, or the one under that name to go on with. It starts at the first page not recorded.
     */
    private fun startRecordMode(name: String) {
        val book = book ?: return
        viewModelScope.launch {
            val voiceWork = voiceWorks.find { !it.isProfessional && it.narrator == name } ?: VoiceWorkMetadata(
                ChildInfo(preferencesManager.childGender.orEmpty(), preferencesManager.childName.orEmpty()),
                isProfessional = false, bookId = book.id, narrator = name, languageCode = appLocaleManager.locale.code,
                folderName = book.bookFolderName, isDraft = true
            )
            recordingFolder = voiceWorkRepository.saveVoiceWork(voiceWork)
            open(voiceWork)
            loadVoices()
            updateViewState { copy(recorderName = name, currentPageIndex = (firstPageNotRecorded() - 1).coerceIn(pages.indices)) }
            markRecordedPages()
            sendViewAction(BookUIAction.CloseMenuMode)
        }
    }

    private fun leaveRecordMode() {
        if (viewState?.recorderName == null) return
        cancelRecording()
        voiceWork = null
        recordingFolder = null
        updateViewState { copy(recorderName = null) }
        markRecordedPages()
    }

    /** The number of the first page with no sound yet (one past the last when all have one). */
    private fun firstPageNotRecorded() = generateSequence(1) { it + 1 }.first { it !in pageSounds }

    /** In record mode the page overview marks the recorded pages and takes none past the first one not recorded. */
    private fun markRecordedPages() {
        val isRecordMode = viewState?.recorderName != null
        val available = firstPageNotRecorded()
        updateViewState {
            copy(pages = pages.mapIndexed { index, page ->
                page.copy(isRecorded = isRecordMode && index + 1 in pageSounds, isDisabled = isRecordMode && index + 1 > available)
            })
        }
    }

    /** Record mode goes no further than the first page not recorded, and not while recording; it says why. */
    private fun isAvailableInRecordMode(pageIndex: Int): Boolean {
        val state = viewState ?: return false
        if (state.recorderName == null) return true
        if (state.isRecording) return false
        return (pageIndex + 1 <= firstPageNotRecorded()).also { available ->
            if (!available) updateViewState { copy(errorMessage = resourceProvider.getString(R.string.book_switchToUnavailablePageInRecordMode)) }
        }
    }

    /** Start records a page not recorded yet, or goes on after a pause; a recorded page is recorded again by RECORD_AGAIN. */
    private fun startRecording() {
        val state = viewState?.takeIf { it.recorderName != null } ?: return
        when {
            state.isRecordingPaused -> {
                updateViewState { copy(isRecordingPaused = false) }
                viewModelScope.launch { audioRecordingManager.resumeRecording() }
            }
            !state.isRecording && !state.pages[state.currentPageIndex].isRecorded -> recordPage()
        }
    }

    /**
     * Records the shown page beside its recording, if it has one, which it replaces once stopped.
     * Without the microphone's permission the manager asks for it and refuses this start: granted,
     * the page is started again; refused, the way to the app's settings is shown.
     */
    private fun recordPage() {
        val folder = recordingFolder ?: return
        val state = viewState?.takeIf { it.recorderName != null && !it.isRecording } ?: return
        val file = File(folder, "${state.currentPageIndex + 1}.$RECORDING_EXTENSION$UNFINISHED")
        viewModelScope.launch {
            val started = audioRecordingManager.startRecording(file) ||
                (audioRecordingManager.hasPermissions() && audioRecordingManager.startRecording(file))
            when {
                started -> updateViewState { copy(isRecording = true, isRecordingPaused = false) }
                !audioRecordingManager.hasPermissions() -> updateViewState { copy(isMicrophoneRefused = true) }
                else -> updateViewState { copy(errorMessage = resourceProvider.getString(R.string.book_recording_startRecordingFailed)) }
            }
        }
    }

    private fun pauseRecording() {
        if (viewState?.isRecording != true || viewState?.isRecordingPaused == true) return
        updateViewState { copy(isRecordingPaused = true) }
        viewModelScope.launch { audioRecordingManager.pauseRecording() }
    }

    /** The page's recording is kept and marked; the narration stays a draft until every page has one. */
    private fun stopRecording() {
        val state = viewState?.takeIf { it.isRecording } ?: return
        updateViewState { copy(isRecording = false, isRecordingPaused = false) }
        viewModelScope.launch {
            val recording = audioRecordingManager.stopRecording()
            val voiceWork = voiceWork
            if (recording == null || voiceWork == null) {
                updateViewState { copy(errorMessage = resourceProvider.getString(R.string.book_recording_savingRecordingFailed)) }
                return@launch
            }
            val page = File(recording.file.parentFile, recording.file.name.removeSuffix(UNFINISHED))
            recording.file.renameTo(page)
            pageSounds = pageSounds + (state.currentPageIndex + 1 to Uri.fromFile(page))
            this@BookViewModel.voiceWork = voiceWork.copy(isDraft = firstPageNotRecorded() <= state.pages.size).also {
                voiceWorkRepository.saveVoiceWork(it)
            }
            loadVoices()
            markRecordedPages()
        }
    }

    /** A page being recorded when the reader stops or record mode ends is dropped. */
    private fun cancelRecording() {
        if (viewState?.isRecording != true) return
        updateViewState { copy(isRecording = false, isRecordingPaused = false) }
        viewModelScope.launch { audioRecordingManager.cancelRecording() }
    }

    companion object {
        private const val TAG = "BookViewModel"
        private const val BYTES_IN_MB = 1024L * 1024L
        private const val FULL_VOLUME = 1f
        private const val RECORDING_EXTENSION = "m4a"

        /** A page's recording under way: VoiceWorkRepository takes only page-numbered names. */
        private const val UNFINISHED = ".part"

        /** The share of the screen's width the page text's lines take. */
        const val TEXT_WIDTH_SHARE = 0.6f
    }
}
