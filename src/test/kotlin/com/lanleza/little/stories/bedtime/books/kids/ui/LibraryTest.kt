/*
 * Runs the whole app through MainActivity on Robolectric, with BooksServer and ValidationServer
 * started for each test. It checks the library's five cards through the LibraryViewModel held by
 * the library route's back-stack entry. Every test body runs inside library, which first prepares
 * the purchase store, then launches the activity and fetches that view model. It waits until all
 * five cards exist and none is still PURCHASE_LOADING before handing over. Tests click Compose
 * nodes by title and then poll the view model with awaitState. Each poll combines a real sleep
 * with main-looper time and Compose idling, because state changes come both from background work
 * and from the paused main looper.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.PlayStoreStandIn
import com.ixreren.purchases_books.freshOnlineStore
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryUIState
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import validationserver.ValidationServer

/** The library as MainActivity shows it after onboarding, with LibraryViewModel as the graph builds it. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * The rule is empty because ActivityScenario launches the activity; the rule only finds and
     * drives the content that activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit builds a new instance for each test, so these preferences are written before every
     * launch. That makes MainActivity skip onboarding and land on the library for Mia, a girl. The
     * same object is read later to check the gift flag.
     */
    private val preferences = PreferencesManager(context).apply {
        isOnboardingCompleted = true
        shouldShowOnboarding = false
        childName = "Mia"
        childGender = "Girl"
    }

    /**
     * Expects the card order Brave Little Boat, another locked book, The Gift of Stars, The Quiet
     * Forest and The Sleepy Moon, judging by the indices the clicks and checks use below.
     */
    @Test
    fun eachBookShowsItsStateAndThePaywallStatusChangesThemWithoutARestart() = library { scenario, library ->
        assertEquals(
            listOf(LOCKED, LOCKED, BookState.GIFT_UNLOCKED, BookState.READY_TO_DOWNLOAD, BookState.READY_TO_DOWNLOAD),
            library.states()
        )
        // The cards' states are written after they show
        val statesFile = File(context.filesDir, "logs/BooksStates.json")
        // The states log is written some time after the cards appear, so the test waits up to 5 s
        // for the file to be non-empty. Entry 0 matches the first card.
        compose.waitUntil(5_000) { statesFile.length() > 0 }
        val written = JSONArray(statesFile.readText())
        assertEquals("LOCKED_NEED_PURCHASE", written.getJSONObject(0).getString("state"))

        // The paywall from a locked book: a grown-up confirms the purchase, the store's buyer cancels it.
        compose.onNodeWithText("The Brave Little Boat").performClick()
        // awaitRoute returns the route it stopped on, so this checks that clicking a locked card
        // navigates to the paywall.
        assertEquals(AppRoutes.Subscriptions.route, scenario.awaitRoute(compose) { it == AppRoutes.Subscriptions.route })
        // Stays null until the first purchase result arrives; awaitState below polls on that.
        var bought: Result<Unit>? = null
        scenario.onActivity {
            // UNDISPATCHED starts collecting purchaseResultFlow right away on the calling thread,
            // before the next statement starts the purchase.
            CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) { bought = it.paywallManager.purchaseResultFlow.first() }
            // Takes the SubscriptionsViewModel from the current back-stack entry, the one the
            // paywall screen uses. It then sends the grown-up's positive PIN answer for a
            // PURCHASE.
            ViewModelProvider(it.navController.currentBackStackEntry!!, it.defaultViewModelProviderFactory)[SubscriptionsViewModel::class.java]
                .obtainEvent(SubscriptionsScreenEvent.OnPinProtectionPositiveClicked(it, PinProtectionState.PURCHASE))
        }
        awaitState(library) { bought != null }
        // The cancelled purchase comes back as a failed Result, not as an exception.
        assertTrue(bought!!.isFailure)
        scenario.onActivity { it.navController.popBackStack() }
        // After leaving the paywall, the first card must still be locked.
        awaitState(library) { library.states()[0] == LOCKED }

        // Clicking the gift card records the gift in preferences and moves the card to
        // READY_TO_DOWNLOAD.
        compose.onNodeWithText("The Gift of Stars").performClick()
        awaitState(library) { library.states()[2] == BookState.READY_TO_DOWNLOAD }
        assertTrue(preferences.hasGiftBookReceived)

        // A restore finds a paid subscription: the locked books open up while the library is shown.
        PlayStoreStandIn.addPaidPurchase(context.packageName, "littlestories_subscription_monthly", ProductType.SUBS, System.currentTimeMillis() + 60_000_000)
        // The paid monthly subscription added just above expires 60,000,000 ms (about 16.7 hours)
        // from now. The restore runs on Dispatchers.IO while the library stays on screen, with no
        // activity restart.
        scenario.onActivity { activity -> CoroutineScope(Dispatchers.IO).launch { activity.paywallManager.restorePurchases {} } }
        // All five cards, the received gift included, end as READY_TO_DOWNLOAD; none is
        // downloaded, so none reaches READY_TO_OPEN.
        awaitState(library) { it.books.all { book -> book.bookState == BookState.READY_TO_DOWNLOAD } }
    }

    /**
     * Downloads the last card, The Sleepy Moon, then opens it.
     */
    @Test
    fun aDownloadShowsItsProgressWithTheChildsNarrationThenOpensTheReader() = library { scenario, library ->
        val progress = mutableListOf<Int>()
        compose.onNodeWithText("The Sleepy Moon").performClick()
        // Each poll samples the last card's progress while its id is in downloadingBookIds.
        // Polling ends only when the card is READY_TO_OPEN and no longer listed as downloading.
        awaitState(library) { state ->
            state.books.last().takeIf { MOON in state.downloadingBookIds }?.let { progress += it.downloadProgress }
            state.books.last().bookState == BookState.READY_TO_OPEN && MOON !in state.downloadingBookIds
        }
        // Progress must have been sampled at least once, stay within 0..100 and never go down; a
        // list equal to its sorted copy means non-decreasing.
        assertTrue("progress $progress", progress.isNotEmpty() && progress.all { it in 0..100 } && progress == progress.sorted())
        // Of the book's two narrations, only the English one for Mia is stored. Its folder name
        // joins the book folder, language, narrator, gender and child.
        val narrations = File(context.filesDir, "TheSleepyMoon/voiceWorks/authored").list().orEmpty().toList()
        assertEquals(listOf("TheSleepyMoon_en_anna_Girl_Mia"), narrations)

        // A second click on the now-downloaded card opens the reader instead of downloading again.
        compose.onNodeWithText("The Sleepy Moon").performClick()
        scenario.awaitRoute(compose) { it != LibraryRoute.route }
        scenario.onActivity {
            assertEquals("book/{bookId}", it.navController.currentDestination?.route)
            // The reader route carries the book id as its bookId argument.
            assertEquals(MOON, it.navController.currentBackStackEntry?.arguments?.getString("bookId"))
        }
    }

    /**
     * With the store cleared instead of started online, the store does not answer normally.
     */
    @Test
    fun offlineLockedBooksShowTheBillingFailureAndADownloadShowsItsError() = library(online = false) { scenario, library ->
        assertEquals(BookState.PURCHASE_BILLING_FAILED, library.states()[0])
        // The Quiet Forest, card 3, tries a download; the no-internet message must appear within 5
        // s.
        compose.onNodeWithText("The Quiet Forest").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(context.getString(R.string.no_internet_Connection))).fetchSemanticsNodes().isNotEmpty() }
        // After the failed download leaves downloadingBookIds, the card falls back to
        // READY_TO_DOWNLOAD.
        awaitState(library) { it.downloadingBookIds.isEmpty() }
        assertEquals(BookState.READY_TO_DOWNLOAD, library.states()[3])

        // A card showing the billing failure still leads to the paywall.
        compose.onNodeWithText("The Brave Little Boat").performClick()
        assertEquals(AppRoutes.Subscriptions.route, scenario.awaitRoute(compose) { it == AppRoutes.Subscriptions.route })
    }

    @Test
    fun theSearchNarrowsTheGridToTheTitlesThatHoldAWord() = library { _, library ->
        compose.onNode(hasSetTextAction()).performTextInput("moon")
        awaitState(library) { state -> state.shownBooks.map { it.id } == listOf(MOON) }

        // "dragon" matches no title, so the empty-results text shows.
        compose.onNode(hasSetTextAction()).performTextReplacement("dragon")
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(context.getString(R.string.library_filters_emptyResults_text))).fetchSemanticsNodes().isNotEmpty() }
        // The empty-results button clears the search: foundBookIds goes back to null and all five
        // cards show again.
        compose.onNodeWithText(context.getString(R.string.library_filters_emptyResults_cta)).performClick()
        awaitState(library) { state -> state.foundBookIds == null && state.shownBooks.size == 5 }
        assertFalse(library.viewStates().value!!.isSearchIndexFailed)
    }

    /** Launches the app into the library and waits for its cards, with the store's answer in. */
    private fun library(online: Boolean = true, check: (ActivityScenario<MainActivity>, LibraryViewModel) -> Unit) {
        // Online tests start from a fresh online store; the offline test clears the store so the
        // billing step fails.
        if (online) freshOnlineStore(context) else PlayStoreStandIn.clear()
        // Nested use closes the activity scenario first and then both servers, even when the test
        // body throws.
        BooksServer().start().use { ValidationServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.awaitRoute(compose) { it == LibraryRoute.route }
                lateinit var library: LibraryViewModel
                scenario.onActivity {
                    // The view model comes from the library route's own back-stack entry, so it is
                    // the same instance the library screen shows.
                    library = ViewModelProvider(it.navController.getBackStackEntry(LibraryRoute.route), it.defaultViewModelProviderFactory)[LibraryViewModel::class.java]
                }
                // Five cards and no PURCHASE_LOADING means the catalogue and the store's answer
                // have both arrived.
                awaitState(library) { state -> state.books.size == 5 && state.books.none { it.bookState == BookState.PURCHASE_LOADING } }
                check(scenario, library)
            }
        } }
    }

    /**
     * Card states in grid order; assumes the view state already has a value.
     */
    private fun LibraryViewModel.states() = viewStates().value!!.books.map { it.bookState }

    /**
     * Polls the current state up to 200 times. It checks before each idle, so a state that already
     * holds returns at once. About 10 s of real sleep pass before it fails with the last state in
     * the message.
     */
    private fun awaitState(library: LibraryViewModel, done: (LibraryUIState) -> Boolean) {
        repeat(200) {
            if (done(library.viewStates().value!!)) return
            idle()
        }
        throw AssertionError("the library never got there: ${library.viewStates().value}")
    }


    private fun idle() {
        // The sleep lets background threads move on. idleFor then runs main-looper tasks due
        // within 50 ms of paused time, and waitForIdle lets Compose settle.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
    }

    private companion object {
        /**
         * Id of The Sleepy Moon, the last card in the grid.
         */
        const val MOON = "com.lanleza.ls.theSleepyMoon"
        /**
         * Short name for the locked state used in the card-order assertions.
         */
        val LOCKED = BookState.LOCKED_NEED_PURCHASE
    }
}
