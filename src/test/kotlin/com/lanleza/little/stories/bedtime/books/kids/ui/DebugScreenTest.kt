/*
 * Reaches the debug screen by launching MainActivity, opening settings from the library, and
 * tapping the settings title five times. It then checks the screen's rows. One row copies the
 * installation id. Others set enforcement flags, store a text field's value and send a screen
 * event, and Close leaves the screen. The stored choices are read back from the activity's
 * debugManager and preferencesManager. tap finds a row by part of its label, scrolls it into view,
 * clicks, and waits for idle, so each check sees the settled result.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.ixreren.purchases_books.freshOnlineStore
import com.ixreren.purchases_books.waitUntil
import com.lanleza.little.stories.bedtime.books.kids.core.managers.HvolBookEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.AbTestOnboardingEnforceType
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.EnforceFirstLaunchType
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The debug screen behind the settings title, as MainActivity shows it, with the view model the graph builds. */
@RunWith(RobolectricTestRunner::class)
class DebugScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun fiveTapsOnTheSettingsTitleOpenItEachRowStoresItsChoiceWhereTheAppReadsItAndCloseReturns() = onDebugScreen { scenario ->
        val installationId = context.getSharedPreferences("swift_analytics", Context.MODE_PRIVATE).getString("installation_id", null)!!
        tap(installationId)
        assertEquals(installationId, context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        // Each tap sets one row; the checks below map them in order onto debugManager values and
        // the two preference flags.
        listOf("Enforce Child info first", "Show snow", "Enforce trial", "Enforce hide", "Enforce the onboarding variant",
            "Disable blur", "Force offline mode").forEach(::tap)
        // The first editable field takes the text that lands in screenRecordingAllowedIds.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("tester-1")
        scenario.onActivity {
            with(it.debugManager) {
                assertEquals(EnforceFirstLaunchType.EnforceChildInfoFirst, firstLaunchEnforceType)
                assertEquals(SeasonProvider.SeasonEnforcement.WINTER_ENFORCED, seasonEnforcement)
                assertEquals(TrialEnforceType.EnforceTrial, trialEnforceType)
                assertEquals(HvolBookEnforceType.EnforceHide, hvolBookEnforceType)
                assertEquals(AbTestOnboardingEnforceType.EnforceOnboarding, abTestOnboardingEnforceType)
            }
            assertTrue(it.preferencesManager.disableBlur && it.preferencesManager.forceOfflineMode)
            assertEquals("tester-1", it.preferencesManager.screenRecordingAllowedIds)
        }

        // The screen event opens the paywall. A store build's paywall keeps the store's trial (the
        // yearly plan's week): only a ".dev" package shows the enforced one.
        tap("Send ShowSubscription")
        assertEquals(AppRoutes.Subscriptions.route, scenario.awaitRoute(compose) { it == AppRoutes.Subscriptions.route })
        // The trial text is polled for, since it can appear after the route has already changed.
        waitUntil { compose.onAllNodes(hasText("1 week free")).fetchSemanticsNodes().isNotEmpty() }
        // Back from the paywall returns to the debug screen, whose Close then leads to settings.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scenario.awaitRoute(compose) { it == AppRoutes.Debug.route }

        compose.onNodeWithText("Close").performClick()
        assertEquals(AppRoutes.Settings.route, scenario.awaitRoute(compose) { it == AppRoutes.Settings.route })
    }

    @Test
    fun theTestCrashButtonCrashes() = onDebugScreen {
        // The crash comes out of the click as an IllegalStateException, which assertThrows catches
        // inside the test.
        assertThrows(IllegalStateException::class.java) { tap("Test crash") }
    }

    private fun tap(text: String) {
        // Substring matching lets a row be found by part of its label. performScrollTo brings rows
        // further down the list into view before the click.
        compose.onNodeWithText(text, substring = true).performScrollTo().performClick()
        compose.waitForIdle()
    }

    /** Opens settings by the library's button, then the debug screen by tapping the settings title: four taps are not enough. */
    private fun onDebugScreen(check: (ActivityScenario<MainActivity>) -> Unit) {
        freshOnlineStore(context)
        // Marked done before launch, so that the app can reach the library route awaited below.
        PreferencesManager(context).apply {
            isOnboardingCompleted = true
            shouldShowOnboarding = false
        }
        BooksServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.awaitRoute(compose) { it == LibraryRoute.route }
                compose.onNodeWithContentDescription("settings").performClick()
                scenario.awaitRoute(compose) { it == AppRoutes.Settings.route }
                repeat(4) { compose.onNodeWithText("Settings").performClick() }
                // An always-true check returns the route once things settle, proving four taps
                // still leave settings.
                assertEquals(AppRoutes.Settings.route, scenario.awaitRoute(compose) { true })
                // The fifth tap opens the debug route.
                compose.onNodeWithText("Settings").performClick()
                assertEquals(AppRoutes.Debug.route, scenario.awaitRoute(compose) { it == AppRoutes.Debug.route })
                check(scenario)
            }
        }
    }
}
