/*
 * Launches MainActivity with onboarding marked done, waits for the library route, and opens the
 * cross-promo screen through screenEventManager. The screen is then driven through Compose
 * semantics: the next, previous and close buttons, the tabs, the swipeable pager, and the cards'
 * buttons. Progress is checked in preferences, where each card shown adds its id to
 * crossPromoViewedItemIds and lowers crossPromoUnreadCount. A card's button is checked through the
 * activity it starts. awaitRoute polls the navigation route between steps, and await polls for
 * text to appear.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.navigation.CrossPromoRoute
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cross-promo screen as MainActivity opens it from the library, its view model built by the graph. */
@RunWith(RobolectricTestRunner::class)
class CrossPromoTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set before any launch, so that openCrossPromo can wait for the library route.
     */
    private val preferences = PreferencesManager(ApplicationProvider.getApplicationContext()).apply {
        isOnboardingCompleted = true
        shouldShowOnboarding = false
    }

    @Test
    fun theCardsShowOneByOneAreMarkedViewedOpenTheirLinksAndClose() {
        openCrossPromo { scenario ->
            await("A new game for little ones")
            // The first card counts as viewed as soon as it shows: one of three viewed leaves 2
            // unread.
            assertEquals(setOf("puzzle"), preferences.crossPromoViewedItemIds)
            assertEquals(2, preferences.crossPromoUnreadCount)

            compose.onNodeWithContentDescription("next").performClick()
            await("Our stories on video")
            assertEquals(setOf("puzzle", "youtube"), preferences.crossPromoViewedItemIds)
            assertEquals(1, preferences.crossPromoUnreadCount)

            // The tab and the third card share this title, hence onFirst here and a count of two
            // in the wait.
            compose.onAllNodes(hasText("Bedtime music")).onFirst().performClick()
            await("Bedtime music", count = 2)
            assertEquals(setOf("puzzle", "youtube", "music"), preferences.crossPromoViewedItemIds)
            assertEquals(0, preferences.crossPromoUnreadCount)

            compose.onNodeWithContentDescription("previous").performClick()
            await("Our stories on video")
            // Back on the second card, Watch starts an ACTION_VIEW activity with the card's link,
            // read as the shadow application's next started activity.
            compose.onAllNodes(hasText("Watch")).onFirst().performClick()
            compose.waitForIdle()
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://www.youtube.com", opened.dataString)

            compose.onNodeWithContentDescription("close").performClick()
            // Closing returns to the library route.
            assertEquals(LibraryRoute.route, scenario.awaitRoute(compose) { it == LibraryRoute.route })
        }
    }

    @Test
    fun swipesStillTurnTheCardsAfterACardIsTurnedBackMidScroll() {
        openCrossPromo {
            await("A new game for little ones")
            // With the clock paused, next is clicked and previous only 100 ms later, reversing a
            // scroll under way. One more frame lets the reversal start before time runs freely
            // again.
            compose.mainClock.autoAdvance = false
            compose.onNodeWithContentDescription("next").performClick()
            compose.mainClock.advanceTimeBy(100)
            compose.onNodeWithContentDescription("previous").performClick()
            compose.mainClock.advanceTimeByFrame()
            compose.mainClock.autoAdvance = true
            repeat(2) {
                // Two left swipes from the first card reach the third, which marks music viewed,
                // showing the pager still answers after the reversed scroll.
                compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeLeft() }
                compose.waitForIdle()
            }
            assertTrue("music" in preferences.crossPromoViewedItemIds)
        }
    }

    @Test
    fun anAppWithNoStoreLinkOpensNothing() {
        openCrossPromo {
            await("A new game for little ones")
            compose.onAllNodes(hasText("Play")).onFirst().performClick()
            compose.waitForIdle()
            // Reading the next started activity as null shows that the Play button started
            // nothing.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        }
    }

    /** Launches the app into the library and opens the cross-promo screen as the library's button does. */
    private fun openCrossPromo(block: (ActivityScenario<MainActivity>) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.awaitRoute(compose) { it == LibraryRoute.route }
            // The same screen event the library's button sends.
            scenario.onActivity { it.screenEventManager.showCrossPromo() }
            assertEquals(CrossPromoRoute.route, scenario.awaitRoute(compose) { it == CrossPromoRoute.route })
            block(scenario)
        }
    }

    /** Waits for the text to show [count] times: a card's title, or a tab's and a card's. */
    private fun await(text: String, count: Int = 1) = compose.waitUntil(5_000) {
        // fetchSemanticsNodes counts matches without asserting, so the wait polls until enough
        // appear or fails after 5,000 ms.
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size >= count
    }
}
