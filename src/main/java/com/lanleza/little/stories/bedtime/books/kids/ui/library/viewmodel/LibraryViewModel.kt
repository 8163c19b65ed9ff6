/*
 * Backs the library screen. Init reloads the catalogue from BookRepository. showBooks then turns
 * the catalogue into cards using the paywall status, the child's gender, the locale, the gift flag
 * and the read and favourite ids, puts them in the view state and saves their states. showBooks
 * runs again on each paywall status emission, after a gift is taken and after a download succeeds,
 * and a mutex makes these runs take turns. A click is routed by the card's state to opening,
 * downloading or the subscription screen. Downloads write their progress into the state, and
 * search stores the ids that LibraryUIState.shownBooks filters by.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel

import android.content.Context
import com.ixreren.purchases_books.model.PaywallStatus
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookStateModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.DownloadState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ErrorType
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkDownloadModel
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.BookUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.toFavorite
import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.toUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryAction
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryUIState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.PurchaseLoadingState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager
import com.lanleza.little.stories.bedtime.books.kids.utils.SubscriptionInfoChecker
import com.lanleza.little.stories.bedtime.books.purchases.api.BillingStatus
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The library: the catalogue's books as cards whose state follows the paywall status, their
 * download, the gift book, the search by title and the ways on to the reader, the paywall and
 * cross-promo.
 */
class LibraryViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val resourceProvider: ResourceProvider,
    private val bookRepository: BookRepository,
    private val downloadBookRepository: DownloadBookRepository,
    private val paywallManager: PaywallManager,
    private val screenResolutionManager: ScreenResolutionManager,
    private val subscriptionInfoChecker: SubscriptionInfoChecker,
    private val audioPlayerService: AudioPlayerService,
    private val sessionLoggerService: SessionLoggerService,
    private val sessionDataPersister: SessionDataPersister,
    private val crashReporter: CrashReporter,
    private val screenEventManager: ScreenEventManager,
    private val appLocaleManager: AppLocaleManager,
    private val blurStateManager: BlurStateManager,
    private val filterManager: FilterManager,
    private val debugManager: DebugManager,
    private val analyticsTracker: AnalyticsTracker,
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : BaseSharedViewModel<LibraryUIState, LibraryAction, LibraryEvent>(initialState = LibraryUIState()) {

    /** The catalogue as last loaded; null until the first Init. */
    private var catalogue: List<BookItem>? = null
    /**
     * Makes showBooks runs go one at a time, so overlapping runs cannot interleave their state
     * updates and saves. Mutex is not reentrant, so nothing inside the lock may call showBooks
     * again.
     */
    private val cardsMutex = Mutex()
    /**
     * search cancels this before it launches the coroutine for the next query.
     */
    private var searchJob: Job? = null

    /**
     * All four collectors live in viewModelScope and stop when the view model is cleared. A
     * paywall emission before the first Init changes nothing, because catalogue is still null.
     */
    init {
        // A purchase or a restore changes the cards while the library is shown.
        paywallManager.paywallStatusFlow.onEach { showBooks() }.launchIn(viewModelScope)
        // This collector and the next two only copy a flag into the view state.
        screenEventManager.crossPromoButtonVisibilityFlow
            .onEach { visible -> updateViewState { copy(isCrossPromoButtonVisible = visible) } }.launchIn(viewModelScope)
        blurStateManager.isBlurred.onEach { blurred -> updateViewState { copy(isBlurred = blurred) } }.launchIn(viewModelScope)
        preferencesManager.searchIndexGenerationFailedFlow
            .onEach { failed -> updateViewState { copy(isSearchIndexFailed = failed) } }.launchIn(viewModelScope)
    }

    /**
     * No branch blocks the caller. Init and a gift click launch coroutines, and a book click may
     * start a download coroutine.
     */
    override fun obtainEvent(viewEvent: LibraryEvent) {
        when (viewEvent) {
            // Music follows the saved preference each time Init arrives.
            LibraryEvent.Init -> viewModelScope.launch {
                audioPlayerService.setMusicEnabled(preferencesManager.musicEnabled)
                updateViewState { copy(isBlurDisabled = blurStateManager.isBlurDisabled) }
                catalogue = bookRepository.getBooks()
                showBooks()
            }
            is LibraryEvent.BookClicked -> onBookClicked(viewEvent.bookId)
            is LibraryEvent.SearchQueryChanged -> search(viewEvent.query)
            LibraryEvent.CrossPromoClicked -> screenEventManager.showCrossPromo()
        }
    }

    /**
     * The click is ignored while there is no state, when the id is not among the cards, or while
     * that book is downloading, so repeated taps never start a second download.
     */
    private fun onBookClicked(bookId: String) {
        val state = viewState ?: return
        val book = state.books.find { it.id == bookId } ?: return
        if (bookId in state.downloadingBookIds) return
        // The when over the enum has no else, so a new BookState has to be handled here for the
        // code to compile.
        when (book.bookState) {
            BookState.READY_TO_OPEN -> sendViewAction(LibraryAction.OpenBook(bookId))
            BookState.READY_TO_DOWNLOAD -> download(book)
            BookState.LOCKED_NEED_PURCHASE, BookState.PURCHASE_BILLING_FAILED ->
                screenEventManager.sendEvent(ScreenEvent.ShowSubscription)
            // Taking the gift only sets hasGiftBookReceived. showBooks passes that flag to
            // toUIModel for every card, and the rebuilt cards are taken from there.
            BookState.GIFT_UNLOCKED -> viewModelScope.launch {
                preferencesManager.hasGiftBookReceived = true
                showBooks()
            }
            // The store has not answered yet: the card shows that it waits.
            BookState.PURCHASE_LOADING -> Unit
        }
    }

    /** Maps the catalogue to cards with the paywall status, the gift and the read and favourite marks. */
    private suspend fun showBooks() = cardsMutex.withLock {
        // There is nothing to map until the first Init has loaded the catalogue.
        val books = catalogue ?: return@withLock
        // The mapping runs on ioDispatcher. The paywall status is read once here, so every card in
        // one run sees the same status.
        val cards = withContext(ioDispatcher) {
            toCards(books, paywallManager.paywallStatusFlow.value, filterManager.getReadBookIds(), filterManager.getFavoriteBookIds())
        }
        // Without this, a rebuild during a download would replace the shown progress with whatever
        // the new card carries. A downloading id with no old card gets 0.
        updateViewState { state ->
            // A card being downloaded keeps its progress.
            copy(books = cards.map { card ->
                if (card.id !in downloadingBookIds) card
                else card.copy(downloadProgress = state.books.find { it.id == card.id }?.downloadProgress ?: 0)
            })
        }
        // One BookStateModel per card is saved, built from the same cards just put in the state.
        sessionDataPersister.saveBookStates(cards.map { BookStateModel(it.id, it.bookState) })
    }

    private fun toCards(books: List<BookItem>, status: PaywallStatus, readIds: List<String>, favoriteIds: List<String>): List<BookUIModel> {
        // A saved gender that is unset or matches no GenderModel name falls back to Girl.
        val gender = GenderModel.entries.find { it.name == preferencesManager.childGender } ?: GenderModel.Girl
        // The when has no else, so a new BillingStatus subtype has to be mapped here. A FAILED
        // status gives BILLING_FAILED whatever it carries.
        val purchaseLoadingState = when (status.billingStatus) {
            BillingStatus.INITIALIZING -> PurchaseLoadingState.LOADING
            BillingStatus.INITIALIZED -> PurchaseLoadingState.LOADED
            is BillingStatus.FAILED -> PurchaseLoadingState.BILLING_FAILED
        }
        // isTwoLastBook is true from index size − 2 on: with 10 books that is indices 8 and 9, and
        // a single book gets true. An active subscription or the forever purchase both count as
        // subscribed. toFavorite and isOpened are applied after toUIModel, so they override what
        // it set.
        return books.mapIndexed { index, book ->
            book.toUIModel(
                context = context,
                isTwoLastBook = index >= books.size - 2,
                languageCode = appLocaleManager.locale.code,
                genderModel = gender,
                isSubscriptionActive = status.isSubscriptionActive || status.isBooksForever,
                activeBooks = status.userAvailableProducts,
                hasGiftBookReceived = preferencesManager.hasGiftBookReceived,
                purchaseLoadingState = purchaseLoadingState,
            ).toFavorite(favoriteIds).copy(isOpened = book.id in readIds)
        }
    }

    /** Downloads the book with the narrations made for this child, then shows it ready to open. */
    private fun download(book: BookUIModel) = viewModelScope.launch {
        // The book is marked as downloading at 0 as soon as the coroutine starts. This switches
        // the card to its progress overlay and makes onBookClicked ignore further taps.
        setDownloadProgress(book.id, 0)
        // Only voice works whose child name matches the saved name ignoring case, and whose gender
        // matches exactly, are kept. A saved "alex" keeps a voice work for "ALEX" but none for
        // "Alexa". With no match, the repository gets an empty list.
        val narrations = book.voiceWorks
            .filter { it.childName.equals(preferencesManager.childName, ignoreCase = true) && it.childGender == preferencesManager.childGender }
            .map { VoiceWorkDownloadModel(it.childName, it.childGender, it.languageCode, it.narrator, it.bookFolderName) }
        // collect suspends until the flow completes, and each state is handled in turn. Loading
        // progress is clamped to 0..100, so a combined value of 140 shows as 100.
        downloadBookRepository.downloadAndSaveBook(book.bookFolderName, book.bookResolution, book.downloadSize, narrations)
            .collect { state ->
                when (state) {
                    // Narrations add their own 0..100 on top of the book's progress.
                    is DownloadState.Loading -> setDownloadProgress(book.id, state.progress.toInt().coerceIn(0, 100))
                    // The id is still in downloadingBookIds at this point, so the rebuilt card
                    // keeps its progress overlay until the flow ends.
                    DownloadState.Success -> {
                        // The catalogue is reloaded so that the book's state after the download
                        // comes from the repository.
                        catalogue = bookRepository.getBooks()
                        showBooks()
                    }
                    is DownloadState.Error -> {
                        // A failure is logged with the book id and the error type and then shown
                        // in a dialog. The cards are not rebuilt, so the card goes back to its
                        // earlier state overlay once the id leaves downloadingBookIds.
                        sessionLoggerService.logEvent(TAG, "Download of ${book.id} failed: ${state.errorType}", true)
                        screenEventManager.triggerErrorDialog(downloadErrorMessage(state.errorType, book.downloadSize))
                    }
                }
            }
        // This runs once collect returns, after success and after a reported error alike.
        updateViewState { copy(downloadingBookIds = downloadingBookIds - book.id) }
    }

    /**
     * Because downloadingBookIds is a Set, repeated updates keep one entry per book. An id that
     * matches no card still gets added to the set.
     */
    private fun setDownloadProgress(bookId: String, progress: Int) = updateViewState {
        copy(
            books = books.map { if (it.id == bookId) it.copy(downloadProgress = progress) else it },
            downloadingBookIds = downloadingBookIds + bookId
        )
    }

    /**
     * NOT_ENOUGH_SPACE passes the size as the format argument, so a downloadSize of 45 fills the
     * message with 45. The other types use fixed strings. The when has no else, so a new ErrorType
     * has to be mapped here.
     */
    private fun downloadErrorMessage(errorType: ErrorType, sizeMb: Int): String = when (errorType) {
        ErrorType.NO_INTERNET -> resourceProvider.getString(R.string.no_internet_Connection)
        ErrorType.NOT_ENOUGH_SPACE -> context.getString(R.string.purchase_error_insufficientSpaceFormat, sizeMb)
        ErrorType.SERVER_ERROR, ErrorType.UNKNOWN -> resourceProvider.getString(R.string.purchase_error_downloadFailed)
    }

    /** Narrows the cards to the books whose title in the app's language holds the query. */
    private fun search(query: String) {
        // The query is stored as typed, before any search runs.
        updateViewState { copy(searchQuery = query) }
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // A blank or spaces-only query sets null, so shownBooks returns every card. Any other
            // query is trimmed first, so " fox " searches for "fox".
            val found = if (query.isBlank()) null else filterManager.searchBooks(query.trim())
            updateViewState { copy(foundBookIds = found) }
        }
    }

    /**
     * The tag for the session log entry written when a download fails.
     */
    private companion object {
        const val TAG = "LibraryViewModel"
    }
}
