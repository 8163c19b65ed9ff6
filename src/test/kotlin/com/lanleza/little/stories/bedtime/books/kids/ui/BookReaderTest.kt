/*
 * Drives BookViewModel with BookUIEvents as the reader screen would. It checks the view model's
 * state, the BookUIActions it emits, and what it stores in preferences, files and the session log.
 * Every test goes through reader(). That sets the child, starts BooksServer, downloads the book
 * through the download repository, launches MainActivity, takes the view model from its provider,
 * and starts collecting actions before sending Init. Reader then wraps the view model. send idles
 * the main looper after each event so assertions see settled state, and read, turnPage and
 * readToTheLastPage chain the events a menu close or a page turn needs.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.ixreren.purchases_books.freshOnlineStore
import com.ixreren.purchases_books.waitUntil
import com.lanleza.little.stories.bedtime.books.kids.core.di.CoroutinesModule_ProvideIoDispatcherFactory
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideDownloadBookRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideOkHttpClientFactory
import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu.BurgerButtonType
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.BookNavigateDialogType
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The reader's view model as the graph builds it for MainActivity, on a book downloaded from the
 * books stand-in; native graphics measure the text as a device does.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookReaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Used both to set the child before launch and to check afterwards what the view model has
     * stored.
     */
    private val preferences = PreferencesManager(context)

    @Test
    fun aBookReadToItsEndHasTheChildsNameIsMarkedReadAndGoesBackToTheLibrary() = reader { reader ->
        assertTrue(reader.state.pageLines[1].joinToString(" ").contains("Mia took a lantern and showed her the way."))
        assertEquals(1, preferences.bookOpenCount)
        reader.read()
        repeat(2) { reader.turnPage() }
        // After read() and two turns the index is 2, so going back lands on 1 and emits the save
        // action without the overview flag.
        reader.send(BookUIEvent.HandleNavigatePreviousPageClicked)
        assertEquals(BookUIAction.TriggerUISavePreviousPage(isFromPageListOverview = false), reader.actions.last())
        assertEquals(1, reader.state.currentPageIndex)
        reader.turnPage()
        assertEquals(2, reader.state.currentPageIndex)
        // From index 2 the next click brings up the last page.
        reader.send(BookUIEvent.HandleNavigateNextPageClicked)
        assertTrue(reader.state.isLastPageVisible)
        // send only idles the main looper, so the test polls until the read-favorites file exists
        // and names the book id.
        waitUntil { File(context.filesDir, "book_read_favorites.json").takeIf { it.exists() }?.readText()?.contains(MOON) == true }

        reader.send(BookUIEvent.HandleShareClicked)
        // Exactly one share dialog is expected, and its text must hold the book's title and words
        // from its end.
        val shared = reader.actions.filterIsInstance<BookUIAction.ShowShareDialog>().single().shareText
        assertTrue(shared, shared.contains("The Sleepy Moon") && shared.contains("Mia went to sleep too"))
        reader.send(BookUIEvent.HandleCloseLastPageClicked)
        reader.send(BookUIEvent.HandleEndCloseAnimationLastBookPage(BookNavigateDialogType.LIBRARY))
        // Filtering to these four kinds checks their order: the last page opened, then share, then
        // the navigate menu on close, then NavigateBack once the close animation ends toward the
        // library.
        assertEquals(
            listOf(BookUIAction.OpenLastBookPage, BookUIAction.ShowShareDialog(shared), BookUIAction.OpenNavigateMenu, BookUIAction.NavigateBack),
            reader.actions.filter { it is BookUIAction.OpenLastBookPage || it is BookUIAction.ShowShareDialog || it == BookUIAction.OpenNavigateMenu || it == BookUIAction.NavigateBack }
        )
    }

    @Test
    fun aLargerTextSizeIsKeptAndBreaksThePagesAgain() = reader { reader ->
        reader.read()
        // The state before the change is kept to compare the text size and the line count of page
        // index 1.
        val before = reader.state
        reader.send(BookUIEvent.HandleBurgerButtonClick(BurgerButtonType.FONT_SIZE))
        assertTrue(reader.state.isTextSizeVisible)
        reader.send(BookUIEvent.HandleTextSizeChanged(TextSizeConfig.EXTRA_LARGE))

        assertEquals(TextSizeConfig.EXTRA_LARGE.index, preferences.textSizeIndex)
        assertTrue(reader.state.textSizePx > before.textSizePx)
        // A larger size needs more lines for the same page, yet the words joined back are
        // unchanged, so the page is only broken again, not altered.
        assertTrue(reader.state.pageLines[1].size > before.pageLines[1].size)
        assertEquals(before.pageLines[1].joinToString(" "), reader.state.pageLines[1].joinToString(" "))
        reader.send(BookUIEvent.HandleCloseChangeTextSize)
        assertFalse(reader.state.isTextSizeVisible)
        assertEquals(BookUIAction.ShowBottomContainer, reader.actions.last())
    }

    @Test
    fun anErrorReportOnAPageGoesOutWithTheBookPageGenderAndLanguage() = reader { reader ->
        reader.read()
        reader.turnPage()
        // Turning visibility on first lets the next assertion show that opening the report from
        // the burger clears it again.
        reader.send(BookUIEvent.HandleBurgerReportVisibilityChanged(true))
        assertTrue(preferences.burgerReportVisible)
        reader.send(BookUIEvent.HandleBurgerButtonClick(BurgerButtonType.ERROR_REPORT))
        assertTrue(reader.state.isReportDialogVisible)
        assertFalse("the burger closes", reader.state.isBurgerOpen || preferences.burgerReportVisible)

        reader.send(BookUIEvent.HandleReportSubmit("A word is missing", ""))
        assertFalse(reader.state.isReportDialogVisible)
        assertEquals(BookUIAction.ShowReportSuccessDialog, reader.actions.last())
        val sessionLog = SessionLoggerServiceImpl(context)
        // The expected prefix: page index 1 is reported as pageNumber 2, the gender is the one set
        // in reader(), and the match ends at the timestamp key so any time passes.
        val report = """{"bookId":"$MOON","pageNumber":2,"gender":"Girl","language":"en","errorMessage":"A word is missing","timestamp":"""
        // Both waits poll: first for a session log file holding the report, then for the pending
        // reports in preferences to be cleared.
        waitUntil { runBlocking { sessionLog.getLogFiles() }.any { it.readText().contains(report) } }
        waitUntil { preferences.pendingReports.isEmpty() }
    }

    @Test
    fun thePageOverviewJumpsToAPageAndLeavesOneOutsideTheBook() = reader { reader ->
        reader.read()
        reader.send(BookUIEvent.HandleOpenPagesListOverview)
        assertTrue(reader.state.isPagesListVisible)
        reader.send(BookUIEvent.HandlePageClicked(7))
        // The click on page 7 adds no action, as the sequence below shows; only the click on 2
        // emits the save with the overview flag.
        reader.send(BookUIEvent.HandlePageClicked(2))
        reader.send(BookUIEvent.HandleClosePagesListOverview)
        reader.send(BookUIEvent.HandleEndCloseAnimationPagesListOverview)

        assertEquals(2, reader.state.currentPageIndex)
        assertFalse(reader.state.isPagesListVisible)
        // The last seven actions run from opening the overview through closing it: hide the
        // controls, open, one save, close, show the controls.
        assertEquals(
            listOf(
                BookUIAction.HideTopButtons, BookUIAction.HideBottomContainer, BookUIAction.OpenPagesListOverview,
                BookUIAction.TriggerUISavePreviousPage(isFromPageListOverview = true), BookUIAction.ClosePagesListOverview,
                BookUIAction.ShowTopButtons, BookUIAction.ShowBottomContainer
            ),
            reader.actions.takeLast(7)
        )
    }

    @Test
    fun aScreenBuiltAnewOrShownAgainKeepsThePageAndGetsItsPartsBack() = reader { reader ->
        reader.read()
        reader.turnPage()
        // The turn is started but the navigated callback comes only after the stop.
        reader.send(BookUIEvent.HandleNavigateNextPageClicked)
        reader.send(BookUIEvent.HandleOnStopScreen)
        assertEquals("a turn under way ends on its page", 2, reader.state.currentPageIndex)
        // The late callback must not move the page a second time.
        reader.send(BookUIEvent.HandleNextPageNavigated)
        assertEquals(2, reader.state.currentPageIndex)

        // A second Init with the same book id but other sizes, followed by RestoreUIState, stands
        // for a rebuilt screen.
        reader.send(BookUIEvent.Init(2f, 300f, MOON))
        reader.send(BookUIEvent.RestoreUIState)
        assertEquals(2, reader.state.currentPageIndex)
        assertEquals("the same book again is no new opening", 1, preferences.bookOpenCount)
        assertEquals(
            listOf(BookUIAction.OpenReadMode, BookUIAction.ShowTopButtons, BookUIAction.ShowBottomContainer),
            reader.actions.takeLast(3)
        )
    }

    @Test
    fun theRatingAsksOnceAndThenTheRedditPromoOnceBehindTheParentsGate() = reader { reader ->
        reader.read()
        reader.readToTheLastPage()
        repeat(2) { reader.send(BookUIEvent.TriggerRatingDialog) } // the second time, the last page shown anew
        assertTrue(preferences.hasShownRatingOnLastPage)
        assertFalse(preferences.hasRedditPromoShown)
        // Two more readings from the start each trigger the dialog again; with the rating already
        // shown, the promo action must appear exactly once across them.
        repeat(2) {
            reader.send(BookUIEvent.HandleNavigateToBeginning)
            reader.readToTheLastPage()
            reader.send(BookUIEvent.TriggerRatingDialog)
        }
        assertEquals(1, reader.actions.count { it == BookUIAction.ShowRedditPromoDialog })
        assertTrue(preferences.hasRedditPromoShown)

        // The promo button first shows the pin; OpenRedditUrl follows its success.
        reader.send(BookUIEvent.HandleRedditPromoButtonClicked)
        assertTrue(reader.state.isRedditPinVisible)
        reader.send(BookUIEvent.HandleRedditPinSuccess)
        assertFalse(reader.state.isRedditPinVisible)
        assertEquals(BookUIAction.OpenRedditUrl, reader.actions.last())
    }

    @Test
    fun aBookThatCannotBeOpenedShowsTheErrorAndGoesBack() = reader(bookId = "com.lanleza.ls.noSuchBook") { reader ->
        assertTrue(reader.state.errorMessage!!.isNotEmpty())
        assertEquals(0, preferences.bookOpenCount)
        reader.send(BookUIEvent.HandleDismissErrorDialog)
        assertEquals(BookUIAction.NavigateBack, reader.actions.last())
    }

    /**
     * actions is the list that the collector in reader() appends to, so it grows as events are
     * sent.
     */
    private class Reader(val viewModel: BookViewModel, val actions: List<BookUIAction>) {
        /**
         * Throws if the view model has no state value yet.
         */
        val state: BookUIState get() = viewModel.viewStates().value!!

        fun send(event: BookUIEvent) {
            viewModel.obtainEvent(event)
            // Idling the main looper runs the work posted there, including action collection on
            // Dispatchers.Main, so state and actions are current when send returns.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The book menu's read, once its close animation has played. */
        fun read() {
            send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.READ, narratorName = null))
            assertEquals(BookUIAction.CloseMenuMode, actions.last())
            send(BookUIEvent.HandleBookMenuActionCloseAnimationEnd)
            assertTrue(state.isReadMode)
        }

        fun readToTheLastPage() {
            // Loops until the last page is visible, finishing a page turn only when the click has
            // started one.
            while (!state.isLastPageVisible) {
                send(BookUIEvent.HandleNavigateNextPageClicked)
                if (state.isPageTurning) send(BookUIEvent.HandleNextPageNavigated)
            }
        }

        /** The next page, once the screen has turned it. */
        fun turnPage() {
            send(BookUIEvent.HandleNavigateNextPageClicked)
            assertEquals(BookUIAction.TriggerUINextPage, actions.last())
            send(BookUIEvent.HandleNextPageNavigated)
        }
    }

    /** The Sleepy Moon downloaded as the library does, and the reader opened on it for Mia. */
    private fun reader(bookId: String = MOON, test: (Reader) -> Unit) {
        // Set before launch: the pages fill in this name and error reports carry this gender.
        preferences.childName = "Mia"
        preferences.childGender = "Girl"
        freshOnlineStore(context)
        // use stops the server when the block ends, after the activity scenario has closed.
        BooksServer().start().use {
            val logger = SessionLoggerServiceImpl(context)
            runBlocking {
                // The download completes before launch, since toList inside runBlocking collects
                // every emission of the flow.
                DataModule_ProvideDownloadBookRepositoryFactory.provideDownloadBookRepository(
                    DataModule_ProvideOkHttpClientFactory.provideOkHttpClient(), logger, context,
                    CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher(), AvailableStorageSizeManager(context, logger)
                ).downloadAndSaveBook("TheSleepyMoon", BooksPagesResolution.fromKey("Unknown_h1600xr1610_jpg"), 1, emptyList()).toList()
            }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                lateinit var viewModel: BookViewModel
                // ViewModelProvider on the activity returns its BookViewModel; later events go
                // straight to this instance.
                scenario.onActivity { viewModel = ViewModelProvider(it)[BookViewModel::class.java] }
                val actions = mutableListOf<BookUIAction>()
                // Collecting starts before Init so that no action Init emits is missed.
                val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.viewActions().collect { actions += it } }
                // These sizes, 1.6 and 400 px, set the page the text is broken for.
                viewModel.obtainEvent(BookUIEvent.Init(screenAspectRation = 1.6f, maxHeightPx = 400f, bookId = bookId))
                // The book is open once its menu is shown; a book that cannot be opened shows its error.
                waitUntil { BookUIAction.OpenMenuMode in actions || viewModel.viewStates().value!!.errorMessage != null }
                test(Reader(viewModel, actions))
                // Cancelling the collector stops it from appending once the test body is done.
                collector.cancel()
            }
        }
    }

    private companion object {
        /**
         * The id of the downloaded book, used by reader() and by the assertions on files, logs and
         * Init.
         */
        const val MOON = "com.lanleza.ls.theSleepyMoon"
    }
}
