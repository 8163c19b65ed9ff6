/*
 * Renders a book reader driven by BookViewModel. The view model's state holds the pages, the
 * dialog flags, and the narration and recording data, and decides what is composed. A separate
 * stream of one-shot actions flips local visibility flags and runs Animatables for the menus, page
 * turns and the last page. Input goes back only as BookUIEvents through obtainEvent, and several
 * animations report their end as events, so the view model sequences multi-step transitions. Init
 * is re-sent whenever the book id or the available size changes. BookPages layers the next page,
 * the current page and a fading copy of the previous page.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.net.toUri
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.buildSocialShareChooser
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.openUrl
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.pageEdgeShadow
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.changetextsize.ChangeTextSizeContainer
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu.BurgerMenu
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.dialogs.BookMessageDialog
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.dialogs.BookQuestionDialog
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.dialogs.RecorderNameDialog
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.dialogs.ReportDialog
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.lastpage.LastBookPage
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.BookMenuWidget
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.VoicesMenu
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.page.BookPageContent
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.PagesListWidget
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.voice.NarrationControls
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.voice.RecordControls
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.RoundedGradientButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.topiconbutton.model.IconButtonModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.BookNavigateDialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.ErrorDialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.pinprotection.PinProtectionDialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import kotlinx.coroutines.launch
import com.lanleza.little.stories.bedtime.books.kids.resources.R as Res
import com.lanleza.little.stories.bedtime.books.kids.uikit.R as UikitR

/** The Reddit community the promo leads to (a placeholder address). */
private const val REDDIT_URL = "https://reddit.example/r/LittleStories"
/**
 * Sets the duration of the book menu's fade, the burger items' offset and alpha animations, and
 * the last page's fade.
 */
private const val FADE_MILLIS = 400
/**
 * Sets the duration of one page turn and of the previous page's fade after a normal turn.
 */
private const val PAGE_TURN_MILLIS = 500

/** The share of the screen's width the narration's and record mode's controls take between home and the burger. */
private const val CONTROLS_WIDTH_SHARE = 0.6f

/**
 * The reader for the book with bookId: the book menu first, then its pages. The view model's
 * state holds the book and what is open; its actions drive the screen's animations, which reset
 * when the screen is built anew, so RestoreUIState asks for them again whenever it starts.
 */
@Composable
fun BookScreen(bookId: String, onNavigateBack: () -> Unit) {
    // hiltViewModel scopes the view model to this navigation back-stack entry. It outlives
    // recomposition and configuration changes, but not leaving the book.
    val viewModel: BookViewModel = hiltViewModel()
    // The value is null until the view model emits a first state. The BackHandler and the content
    // below both wait for it.
    val viewState by viewModel.viewStates().collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Only the action collector and the dialogs' own callbacks change these local flags. The view
    // model's state is not written back from them.
    var menuVisible by remember { mutableStateOf(false) }
    var readModeVisible by remember { mutableStateOf(false) }
    var topButtonsVisible by remember { mutableStateOf(false) }
    var bottomVisible by remember { mutableStateOf(false) }
    // overviewShown keeps the pages list composed after overviewVisible turns false, so its close
    // animation can play. onCloseAnimationEnd then removes the list.
    var overviewShown by remember { mutableStateOf(false) }
    var overviewVisible by remember { mutableStateOf(false) }
    var navigateMenuVisible by remember { mutableStateOf(false) }
    var reportSuccessVisible by remember { mutableStateOf(false) }
    var redditPromoVisible by remember { mutableStateOf(false) }
    // The voices menu (for listening or recording) over the book menu, and its dialogs
    var voicesMenu by remember { mutableStateOf<OpenBookAction?>(null) }
    var recorderNameVisible by remember { mutableStateOf(false) }
    var emptyVoicesVisible by remember { mutableStateOf(false) }
    var recordAgainVisible by remember { mutableStateOf(false) }
    // Each Animatable runs from 0 (closed or at rest) to 1 (open, turned or fully shown).
    // Composition reads them, so every frame recomposes the parts that use them.
    val burgerItemsOffset = remember { Animatable(0f) }
    val burgerItemsAlpha = remember { Animatable(0f) }
    val lastPageAlpha = remember { Animatable(0f) }
    val pageTurn = remember { Animatable(0f) }
    val previousPageAlpha = remember { Animatable(0f) }
    // Index of the page drawn fading over the current one, or null when no fade is running.
    var previousPage by remember { mutableStateOf<Int?>(null) }
    // Read by the actions, which can come before the state that follows them is composed
    val shownPage by rememberUpdatedState(viewState?.currentPageIndex ?: 0)

    // Keyed on Unit, so a single collector runs for the life of this composition and is not
    // restarted when the state changes.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect { action ->
            when (action) {
                BookUIAction.OpenMenuMode -> menuVisible = true
                BookUIAction.CloseMenuMode -> {
                    menuVisible = false
                    voicesMenu = null
                }
                BookUIAction.OpenReadMode -> readModeVisible = true
                BookUIAction.CloseReadMode -> readModeVisible = false
                // Toggling sets the bottom arrows to the new value of the top buttons rather than
                // flipping them separately. For example, top true and bottom false both become
                // false, which brings the two back into step.
                BookUIAction.ToggleUIVisibility -> {
                    topButtonsVisible = !topButtonsVisible
                    bottomVisible = topButtonsVisible
                }
                BookUIAction.ShowTopButtons -> topButtonsVisible = true
                BookUIAction.HideTopButtons -> topButtonsVisible = false
                BookUIAction.ShowBottomContainer -> bottomVisible = true
                BookUIAction.HideBottomContainer -> bottomVisible = false
                // Each animation runs in its own coroutine, so the collector moves straight on to
                // the next action. A newer animateTo on the same Animatable cancels the one in
                // progress.
                BookUIAction.OpenButtonsOffset -> scope.launch { burgerItemsOffset.animateTo(1f, tween(FADE_MILLIS)) }
                BookUIAction.OpenButtonsAlpha -> scope.launch { burgerItemsAlpha.animateTo(1f, tween(FADE_MILLIS)) }
                BookUIAction.CloseButtonsOffset -> scope.launch { burgerItemsOffset.animateTo(0f, tween(FADE_MILLIS)) }
                BookUIAction.CloseButtonsAlpha -> scope.launch { burgerItemsAlpha.animateTo(0f, tween(FADE_MILLIS)) }
                // overviewShown composes the list, and overviewVisible lets it animate in.
                BookUIAction.OpenPagesListOverview -> {
                    overviewShown = true
                    overviewVisible = true
                }
                // Only visibility drops here; the list stays composed until its close animation
                // reports its end.
                BookUIAction.ClosePagesListOverview -> overviewVisible = false
                // The rating prompt is requested only after the last page has fully faded in. If
                // CloseLastBookPage interrupts the fade, animateTo throws a cancellation and the
                // event is never sent.
                BookUIAction.OpenLastBookPage -> scope.launch {
                    lastPageAlpha.animateTo(1f, tween(FADE_MILLIS))
                    viewModel.obtainEvent(BookUIEvent.TriggerRatingDialog)
                }
                BookUIAction.CloseLastBookPage -> scope.launch { lastPageAlpha.animateTo(0f, tween(FADE_MILLIS)) }
                BookUIAction.OpenNavigateMenu -> navigateMenuVisible = true
                // The view model hears of the turn only once it has finished. The turn then snaps
                // back to 0, ready for the next one.
                BookUIAction.TriggerUINextPage -> scope.launch {
                    pageTurn.animateTo(1f, tween(PAGE_TURN_MILLIS))
                    viewModel.obtainEvent(BookUIEvent.HandleNextPageNavigated)
                    pageTurn.snapTo(0f)
                }
                // The page shown until now fades away from over the new one
                is BookUIAction.TriggerUISavePreviousPage -> {
                    previousPage = shownPage
                    scope.launch {
                        // Snapping to 1 first restarts the fade even when one is already running.
                        // When the action comes from the pages overview the fade takes 0 ms, so
                        // the old page disappears at once.
                        previousPageAlpha.snapTo(1f)
                        previousPageAlpha.animateTo(0f, tween(if (action.isFromPageListOverview) 0 else PAGE_TURN_MILLIS))
                        // previousPage is cleared only when the fade completes. If a newer save
                        // interrupts this animation, this coroutine stops here and the newer one
                        // owns previousPage.
                        previousPage = null
                    }
                }
                is BookUIAction.ShowShareDialog -> context.startActivity(context.buildSocialShareChooser(action.shareText))
                BookUIAction.ShowReportSuccessDialog -> reportSuccessVisible = true
                BookUIAction.ShowRedditPromoDialog -> redditPromoVisible = true
                BookUIAction.OpenRedditUrl -> context.openUrl(REDDIT_URL.toUri()) { }
                BookUIAction.NavigateBack -> onNavigateBack()
                // The voices menu is closed before the dialog shows, so the two never appear
                // together.
                BookUIAction.ShowEmptyVoiceWorkDialog -> {
                    voicesMenu = null
                    emptyVoicesVisible = true
                }
                BookUIAction.ShowYesNoDialog -> recordAgainVisible = true
            }
        }
    }
    LifecycleEventEffect(Lifecycle.Event.ON_START) { viewModel.obtainEvent(BookUIEvent.RestoreUIState) }
    // Pairs with RestoreUIState on ON_START: every stop is told to the view model, and every
    // return asks for the state again.
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) { viewModel.obtainEvent(BookUIEvent.HandleOnStopScreen) }
    // Back is handled only once a state exists and loading is over; before that the system default
    // applies. The first open layer in this order is closed: pages list, text size, last page,
    // read mode. With none open, the reader goes to the library. With read mode and the text size
    // both open, Back closes the text size first.
    BackHandler(enabled = viewState?.isLoading == false) {
        val state = viewState ?: return@BackHandler
        viewModel.obtainEvent(
            when {
                state.isPagesListVisible -> BookUIEvent.HandleClosePagesListOverview
                state.isTextSizeVisible -> BookUIEvent.HandleCloseChangeTextSize
                state.isLastPageVisible -> BookUIEvent.HandleCloseLastPageClicked
                state.isReadMode -> BookUIEvent.HandleCloseReadMode
                else -> BookUIEvent.HandleNavigateToLibrary
            }
        )
    }

    BoxWithConstraints(Modifier.fillMaxSize().background(Color(0xFF0F1240))) {
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        // The event is re-sent when the size changes, as on rotation. A 2400×1080 px area gives a
        // ratio of 2400/1080 ≈ 2.22 and a height of 1080.
        LaunchedEffect(bookId, width, height) {
            viewModel.obtainEvent(BookUIEvent.Init(width.toFloat() / height, height.toFloat(), bookId))
        }
        // Init is launched above this return, so it is sent even before any state has arrived.
        // Everything below needs a state.
        val state = viewState ?: return@BoxWithConstraints
        val padding = ScaleManager.fromConstant(0.035f, 0.03f)

        if (state.isLoading) {
            Image(painterResource(R.drawable.ic_loading_book), contentDescription = null, modifier = Modifier.align(Alignment.Center))
        }
        if (state.pages.isNotEmpty()) {
            // Page text shows only in read mode, and is hidden whenever the last page is up,
            // including while that page is still fading in.
            BookPages(state, readModeVisible && !state.isLastPageVisible, pageTurn.value, previousPage, previousPageAlpha.value) {
                viewModel.obtainEvent(BookUIEvent.HandleUiVisibilityToggled)
            }
        }
        // The book menu is composed only outside read mode. When menuAlpha finishes fading to 0,
        // the view model is told that the menu's close animation has ended.
        if (!state.isReadMode && state.pages.isNotEmpty()) {
            val menuAlpha by animateFloatAsState(
                targetValue = if (menuVisible) 1f else 0f,
                animationSpec = tween(FADE_MILLIS),
                label = "menuAlpha",
                finishedListener = { if (it == 0f) viewModel.obtainEvent(BookUIEvent.HandleBookMenuActionCloseAnimationEnd) }
            )
            // enabled follows menuVisible, so a menu that is fading out takes no taps. Every
            // action other than READ also opens the voices menu for that action.
            BookMenuWidget(state.initialImage, state.bookMenuActions, enabled = menuVisible, modifier = Modifier.alpha(menuAlpha), onAction = {
                if (it != OpenBookAction.READ) voicesMenu = it
                viewModel.obtainEvent(BookUIEvent.HandleBookMenuActionClicked(it, narratorName = null))
            })
        }
        // The voices menu is composed while voicesMenu is non-null. CloseMenuMode,
        // ShowEmptyVoiceWorkDialog and cancel each clear it.
        voicesMenu?.let { action ->
            VoicesMenu(
                action = action,
                voices = state.voices,
                drafts = state.drafts,
                selected = state.narration,
                onVoiceClick = { viewModel.obtainEvent(BookUIEvent.HandleVoiceClicked(it)) },
                onDownloadClick = { viewModel.obtainEvent(BookUIEvent.HandleDownloadVoiceWorkClicked(it)) },
                onDraftClick = { viewModel.obtainEvent(BookUIEvent.HandleDraftClicked(it)) },
                onNewRecordClick = { recorderNameVisible = true },
                onCancel = { voicesMenu = null }
            )
        }
        // A new recording is requested only once a name is saved; that name is sent with a RECORD
        // action. Dismissing sends nothing.
        if (recorderNameVisible) {
            RecorderNameDialog(
                onSave = {
                    recorderNameVisible = false
                    viewModel.obtainEvent(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.RECORD, narratorName = it))
                },
                onDismiss = { recorderNameVisible = false }
            )
        }
        // Home shows once loading is over; in read mode it shows only while the top buttons are
        // shown.
        AnimatedVisibility(
            visible = !state.isLoading && (!readModeVisible || topButtonsVisible),
            modifier = Modifier.align(Alignment.TopStart).padding(padding),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            RoundedGradientButton(
                iconRes = R.drawable.ic_home,
                onClick = { viewModel.obtainEvent(BookUIEvent.HandleTopButtonClicked(IconButtonModel.HOME)) },
                modifier = Modifier.semantics { contentDescription = "home" },
                colorsType = GlowButtonType.DarkBlue
            )
        }
        AnimatedVisibility(
            visible = readModeVisible && topButtonsVisible,
            modifier = Modifier.align(Alignment.TopEnd).padding(padding),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The toggle sends the opposite of the current isBurgerOpen. The items' offset and
            // alpha come from the Animatables that the open and close actions drive.
            BurgerMenu(
                isOpen = state.isBurgerOpen,
                itemsOffset = burgerItemsOffset.value,
                itemsAlpha = burgerItemsAlpha.value,
                onToggle = { viewModel.obtainEvent(BookUIEvent.HandleBurgerReportVisibilityChanged(!state.isBurgerOpen)) },
                onClick = { viewModel.obtainEvent(BookUIEvent.HandleBurgerButtonClick(it)) }
            )
        }
        // Between home and the burger: the narration's controls, or record mode's
        AnimatedVisibility(
            visible = readModeVisible && topButtonsVisible && (state.narration != null || state.recorderName != null),
            modifier = Modifier.align(Alignment.TopCenter).padding(padding),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // This is the same size formula as the page arrows below.
            val size = ScaleManager.fromConstant(0.0869f, 0.07f)
            // Narration takes precedence: when a narration and a recorder name are both set, the
            // narration controls show.
            if (state.narration != null) {
                NarrationControls(
                    modifier = Modifier.fillMaxWidth(CONTROLS_WIDTH_SHARE),
                    isPaused = state.isNarrationPaused,
                    isMusicOn = state.isMusicOn,
                    musicVolume = state.musicVolume,
                    size = size,
                    onPause = { viewModel.obtainEvent(BookUIEvent.HandlePauseClicked) },
                    onMusicToggle = { viewModel.obtainEvent(BookUIEvent.HandleListenMusicToggle) },
                    onVolumeChange = { viewModel.obtainEvent(BookUIEvent.HandleVolumeOfMusicChanged(it)) }
                )
            } else {
                // isPageRecorded is read for the page shown now, so it updates as pages turn.
                RecordControls(
                    modifier = Modifier.fillMaxWidth(CONTROLS_WIDTH_SHARE),
                    isPageRecorded = state.pages[state.currentPageIndex].isRecorded,
                    isRecording = state.isRecording,
                    isPaused = state.isRecordingPaused,
                    size = size,
                    onClick = { viewModel.obtainEvent(BookUIEvent.HandleRecordButtonClicked(it)) }
                )
            }
        }
        AnimatedVisibility(
            visible = readModeVisible && bottomVisible,
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Small enough on an upright tablet to leave the text between them
            val arrowSize = ScaleManager.fromConstant(0.0869f, 0.07f)
            Row(Modifier.fillMaxWidth().padding(padding), horizontalArrangement = Arrangement.SpaceBetween) {
                // Previous is disabled on the first page (index 0) and while recording. Next is
                // disabled only while recording and has no last-page limit here.
                RoundedGradientButton(
                    iconRes = R.drawable.ic_left_arrow,
                    enabled = state.currentPageIndex > 0 && !state.isRecording,
                    onClick = { viewModel.obtainEvent(BookUIEvent.HandleNavigatePreviousPageClicked) },
                    modifier = Modifier.semantics { contentDescription = "previous page" },
                    colorsType = GlowButtonType.Orange,
                    iconHeight = arrowSize * 0.6f,
                    size = arrowSize
                )
                RoundedGradientButton(
                    iconRes = R.drawable.ic_right_arrow,
                    enabled = !state.isRecording,
                    onClick = { viewModel.obtainEvent(BookUIEvent.HandleNavigateNextPageClicked) },
                    modifier = Modifier.semantics { contentDescription = "next page" },
                    colorsType = GlowButtonType.Orange,
                    iconHeight = arrowSize * 0.6f,
                    size = arrowSize
                )
            }
        }

        // recordingState is true whenever a recorder name is set, not only while a recording is
        // running.
        if (overviewShown) {
            PagesListWidget(
                pages = state.pages,
                currentPageIndex = state.currentPageIndex,
                visible = overviewVisible,
                recordingState = state.recorderName != null,
                onPageClick = { viewModel.obtainEvent(BookUIEvent.HandlePageClicked(it)) },
                onCloseClick = { viewModel.obtainEvent(BookUIEvent.HandleClosePagesListOverview) },
                onCloseAnimationEnd = {
                    overviewShown = false
                    viewModel.obtainEvent(BookUIEvent.HandleEndCloseAnimationPagesListOverview)
                }
            )
        }
        if (state.isTextSizeVisible) {
            ChangeTextSizeContainer(
                config = state.textSizeConfig,
                onTextSizeChanged = { viewModel.obtainEvent(BookUIEvent.HandleTextSizeChanged(it)) },
                onCloseClick = { viewModel.obtainEvent(BookUIEvent.HandleCloseChangeTextSize) }
            )
        }
        // The last page stays composed while lastPageAlpha is above 0, so its fade-out can still
        // play after isLastPageVisible turns false.
        if (state.isLastPageVisible || lastPageAlpha.value > 0f) {
            LastBookPage(
                title = state.title,
                credits = state.credits,
                isFavorite = state.isFavorite,
                onClose = { viewModel.obtainEvent(BookUIEvent.HandleCloseLastPageClicked) },
                onOneMoreTime = { viewModel.obtainEvent(BookUIEvent.HandleNavigateToBeginning) },
                onShare = { viewModel.obtainEvent(BookUIEvent.HandleShareClicked) },
                onFavorite = { viewModel.obtainEvent(BookUIEvent.HandleTopButtonClicked(IconButtonModel.FAVORITE)) },
                modifier = Modifier.alpha(lastPageAlpha.value)
            )
        }
        // The chosen target, the book's beginning or the library, goes to the view model with the
        // event that ends the last page's closing.
        if (navigateMenuVisible) {
            BookNavigateDialog(
                title = stringResource(Res.string.book_exitWindow_whereToGo),
                beginningButtonText = stringResource(Res.string.book_exitWindow_bookBeginning),
                libraryButtonText = stringResource(Res.string.book_exitWindow_libraryBeginning)
            ) { type ->
                navigateMenuVisible = false
                viewModel.obtainEvent(BookUIEvent.HandleEndCloseAnimationLastBookPage(type))
            }
        }

        if (state.isReportDialogVisible) {
            ReportDialog(
                onSubmit = { message, email -> viewModel.obtainEvent(BookUIEvent.HandleReportSubmit(message, email)) },
                onDismiss = { viewModel.obtainEvent(BookUIEvent.HandleCloseReportDialog) }
            )
        }
        // Shown by the ShowReportSuccessDialog action. The dialog is hidden locally before the
        // view model hears the OK.
        if (reportSuccessVisible) {
            BookMessageDialog(stringResource(Res.string.book_report_dialog_success_message), stringResource(Res.string.common_ok), onClick = {
                reportSuccessVisible = false
                viewModel.obtainEvent(BookUIEvent.HandleReportSuccessDialogOkClicked)
            })
        }
        // Both buttons hide the promo locally. The main button reports a click, and dismissing
        // reports that the promo was declined.
        if (redditPromoVisible) {
            BookMessageDialog(
                stringResource(Res.string.book_redditPromo_message),
                stringResource(Res.string.book_redditPromo_button),
                onClick = {
                    redditPromoVisible = false
                    viewModel.obtainEvent(BookUIEvent.HandleRedditPromoButtonClicked)
                },
                onDismiss = {
                    redditPromoVisible = false
                    viewModel.obtainEvent(BookUIEvent.HandleRedditPromoDismissed)
                }
            )
        }
        // The PIN check follows the promo button. Success is reported to the view model, and the
        // negative answer is reported like dismissing the promo.
        if (state.isRedditPinVisible) {
            PinProtectionDialog.horizontal(
                message = stringResource(UikitR.string.pinProtection_title),
                onPositive = { viewModel.obtainEvent(BookUIEvent.HandleRedditPinSuccess) },
                onNegative = { viewModel.obtainEvent(BookUIEvent.HandleRedditPromoDismissed) }
            )
        }
        if (emptyVoicesVisible) {
            BookMessageDialog(stringResource(Res.string.book_zeroPage_emptyRecords), stringResource(Res.string.book_zeroPage_alert_alright), onClick = {
                emptyVoicesVisible = false
            })
        }
        // Only Yes reaches the view model; No just closes the dialog.
        if (recordAgainVisible) {
            BookQuestionDialog(
                stringResource(Res.string.book_recording_rewriteRecordePage),
                onYes = {
                    recordAgainVisible = false
                    viewModel.obtainEvent(BookUIEvent.HandleYesNoDialogYesClicked)
                },
                onNo = { recordAgainVisible = false }
            )
        }
        // This dialog has no local flag, so both buttons rely on the view model to clear
        // isMicrophoneRefused.
        if (state.isMicrophoneRefused) {
            BookMessageDialog(
                stringResource(Res.string.microphone_giveAccessInSettingsAgain_android),
                stringResource(Res.string.permission_goToSettingsButton_title),
                onClick = { viewModel.obtainEvent(BookUIEvent.GoToSettingsApp) },
                onDismiss = { viewModel.obtainEvent(BookUIEvent.HandleDismissErrorDialog) }
            )
        }
        // Like the microphone dialog, this one stays until the view model clears errorMessage
        // after the dismiss event.
        state.errorMessage?.let { ErrorDialog(it) { viewModel.obtainEvent(BookUIEvent.HandleDismissErrorDialog) } }
    }
}

/**
 * The page shown, with the next one under it while it turns away (its edge shadowed), and the
 * page shown before fading away over it. A tap shows or hides the controls.
 */
@Composable
private fun BookPages(
    state: BookUIState,
    showText: Boolean,
    pageTurn: Float,
    previousPage: Int?,
    previousPageAlpha: Float,
    onTap: () -> Unit,
) {
    // In right-to-left layouts the page slides right instead of left, and the shadowed edge flips
    // with it.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val index = state.currentPageIndex
    // A local composable so all three layers draw a page the same way. A page without computed
    // lines gets an empty list rather than an index failure.
    @Composable
    fun Page(pageIndex: Int, modifier: Modifier) =
        BookPageContent(state.pages[pageIndex], state.pageLines.getOrElse(pageIndex) { emptyList() }, state.textSizePx, showText, modifier)

    Box(
        Modifier
            .fillMaxSize()
            .clickable(interactionSource = null, indication = null, onClick = onTap)
            .semantics { contentDescription = "book page" }
    ) {
        // The next page is drawn beneath only while a turn is running and a next page exists; on
        // the last page the turn slides the current page away with nothing under it. Its shadow
        // fades as the turn goes on: at pageTurn 0.5 the alpha is 0.6 × 0.5 = 0.3.
        if (pageTurn > 0f && index < state.pages.lastIndex) {
            Page(index + 1, Modifier.pageEdgeShadow(shadowAlpha = 0.6f * (1f - pageTurn), isRtl = isRtl))
        }
        // At pageTurn 1 the page has moved its full width. On a 2000 px page, pageTurn 0.25 shifts
        // it by −500 px left-to-right or +500 px right-to-left.
        Page(index, Modifier.graphicsLayer { translationX = pageTurn * size.width * if (isRtl) 1f else -1f })
        // Drawn last, so the fading previous page sits on top. An index outside the current pages
        // is skipped.
        previousPage?.takeIf { it in state.pages.indices }?.let { Page(it, Modifier.alpha(previousPageAlpha)) }
    }
}
