/*
 * Walks a first launch of MainActivity through every onboarding step by tapping its buttons, on a
 * phone-sized and a tablet-sized screen. Both tests share walk(). Only the phone run also types a
 * Cyrillic name to see it refused, and taps OK with no gender chosen to see the step stay. It then
 * goes back to check that the typed name survived. awaitText polls because the splash hands its
 * result to the main looper, and tap and type wait for Compose after each action. The walk ends by
 * advancing the looper past the generating screen, then checks the subscriptions route and the
 * stored completion flag.
 */
package com.lanleza.onboarding_impl

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A first launch walked from the language step to the paywall, as a user taps through it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingWalkTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun phoneWalkRefusesAnotherAlphabetGoesBackAndEndsOnThePaywall() = walk(phoneChecks = true)

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun tabletWalkEndsOnThePaywall() = walk(phoneChecks = false)

    private fun walk(phoneChecks: Boolean) {
        // Granted up front so the OK on the notification step moves on, as the later tap there
        // expects.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        BooksServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                awaitText("Choose your language")
                repeat(3) { tap("OK") } // language, no AI, main character
                awaitText("What is your child's name?")
                if (phoneChecks) {
                    type("Маша")
                    compose.onNodeWithText("Wrong language").assertExists()
                }
                type("Mia")
                tap("OK")
                if (phoneChecks) {
                    tap("OK") // no gender chosen: the step stays
                    // Back from the gender step returns to the name step, which must still show
                    // the typed name.
                    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    compose.waitForIdle()
                    compose.onNodeWithText("Mia").assertExists()
                    tap("OK")
                }
                compose.onNodeWithContentDescription("Girl").performClick()
                tap("OK")
                // The story preview puts the typed name into its text.
                compose.onNodeWithText("That night Mia climbed", substring = true).assertExists() // the story page
                compose.onNodeWithText("Mia is the hero of her own story", substring = true).assertExists()
                tap("OK")
                // This step's OK stays disabled until one of its choices is tapped.
                compose.onNodeWithText("OK").assertIsNotEnabled()
                tap("Help Mia fall asleep faster")
                tap("OK")
                tap("Read them together")
                tap("OK")
                tap("OK") // notifications: the permission is granted
                awaitText("Making your stories…")
                // Advances the main looper seven seconds of simulated time, so the generating
                // screen's wait ends without a real delay.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
                compose.waitForIdle()
                // The walk must finish on the subscriptions route, with onboarding recorded as
                // completed.
                scenario.onActivity { assertEquals("subscriptions", it.navController.currentDestination?.route) }
                assertTrue(PreferencesManager(application).isOnboardingCompleted)
            }
        }
    }

    /**
     * Clicks the node with exactly this text, so the text must match one node; then waits for
     * recomposition.
     */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    /**
     * Types into the single editable field on screen.
     */
    private fun type(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.waitForIdle()
    }

    /** The splash works on background threads and hands its result back to the main looper. */
    private fun awaitText(text: String) {
        // Up to 200 tries, each sleeping 50 ms of real time and advancing the looper 50 ms, about
        // ten seconds of each in all. The closing assertExists gives a readable failure if the
        // text never showed.
        repeat(200) {
            if (compose.hasText(text)) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
        compose.onNodeWithText(text).assertExists()
    }

    /**
     * A check that does not fail: true when any node has the text, so polling can go on where
     * assertExists would throw.
     */
    private fun SemanticsNodeInteractionsProvider.hasText(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
}
