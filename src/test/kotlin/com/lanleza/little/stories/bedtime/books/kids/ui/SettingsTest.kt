/*
 * Drives MainActivity's settings screen, whose view models come from the app's graph, and checks
 * what its controls write to PreferencesManager. Each test enters through settings(), which starts
 * a BooksServer and launches the activity. It waits for the library route and taps the settings
 * button before handing the scenario to the test body. The field initializer marks onboarding done
 * and stores a child name and gender, so the app skips onboarding and every test starts from known
 * values. The tests cover the name field's checks, the music toggle, sending logs through an email
 * chooser, and switching the app language.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.net.toUri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings and the language picker as MainActivity shows them, their view models built by the app's graph. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a new instance for every test, so these writes run again before each launch and
     * are in place before settings() starts the activity.
     */
    private val preferences = PreferencesManager(application).apply {
        isOnboardingCompleted = true
        shouldShowOnboarding = false
        childName = "Mia"
        childGender = "Girl"
    }

    @Test
    fun aNameInAnotherAlphabetIsRefusedAnEmptyOneAskedForAndTheNewNameAndGenderKept() = settings {
        // While the app is in English, a Cyrillic name is refused: the error shows and the stored
        // name keeps its earlier value.
        compose.onNode(hasSetTextAction()).performTextInput("Маша")
        compose.onNodeWithText("Wrong language").assertExists()
        assertEquals("Mia", preferences.childName)

        // Clearing the field shows the prompt for a name, and an empty name is not written, so the
        // stored value is still the earlier one.
        compose.onNodeWithContentDescription("clear").performScrollTo().performClick()
        compose.onNodeWithText("Type your child's name, please!").assertExists()
        assertEquals("Mia", preferences.childName)

        // After a valid name and a tap on the Boy button, both the new name and the new gender are
        // stored.
        compose.onNode(hasSetTextAction()).performTextInput("Leo")
        compose.onNodeWithContentDescription("Boy").performScrollTo().performClick()
        assertEquals("Leo", preferences.childName)
        assertEquals("Boy", preferences.childGender)
    }

    @Test
    fun musicTurnsOffAndTheLogsGoToTheEmailChooser() {
        // Registers one activity for ACTION_SENDTO with a mailto URI in the shadow package
        // manager, so a query for email apps finds this package; the wrapped intent is later
        // expected to name it.
        shadowOf(application.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, "mailto:".toUri()),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.example"; name = "mail.example.Compose" } },
        )
        settings { scenario ->
            compose.onNodeWithContentDescription("music on").performClick()
            // The tap turns the stored flag off, and the button's content description switches
            // from music on to music off.
            assertFalse(preferences.musicEnabled)
            compose.onNodeWithContentDescription("music off").assertExists()

            compose.onNodeWithContentDescription("send logs").performClick()
            var chooser: Intent? = null
            // The chooser is polled rather than read once. Each try sleeps 20 ms of real time and
            // advances the main looper 200 ms through idle(), for up to 100 tries.
            // nextStartedActivity removes what it returns, so the tries stop once an intent is
            // caught.
            repeat(100) {
                if (chooser == null) {
                    Thread.sleep(20)
                    idle()
                    scenario.onActivity { chooser = shadowOf(it).nextStartedActivity }
                }
            }
            // The started activity must be a chooser that wraps the email intent in EXTRA_INTENT.
            // That inner intent points at the registered package, has exactly one recipient and
            // carries an attachment stream.
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            val email = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("mail.example", email.component?.packageName)
            assertEquals("logs@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
            assertTrue(email.hasExtra(Intent.EXTRA_STREAM))
        }
    }

    @Test
    fun aPickedLanguageIsAppliedAndTheNameOfAnotherAlphabetAskedForAgain() = settings { scenario ->
        compose.onNodeWithText("Language: English").performScrollTo().performClick()
        // The row reads Language: English at the start, and tapping it moves to the language
        // picker route.
        assertEquals(AppRoutes.LanguagePicker.route, scenario.awaitRoute(compose) { it == AppRoutes.LanguagePicker.route })
        compose.onNodeWithText("Русский").performScrollTo().performClick()
        compose.onNodeWithContentDescription("confirm").performClick()

        // Confirming returns to settings, with the activity's appLocaleManager set to RU and the
        // row relabelled in Russian.
        assertEquals(AppRoutes.Settings.route, scenario.awaitRoute(compose) { it == AppRoutes.Settings.route })
        scenario.onActivity { assertEquals(SupportLanguages.RU, it.appLocaleManager.locale) }
        compose.onNodeWithText("Language: Русский").assertExists()
        // The stored name is in the Latin alphabet, so switching to Russian clears both the name
        // and the gender, and the screen asks for them again.
        assertNull(preferences.childName)
        assertNull(preferences.childGender)
        compose.onNodeWithText("Tell me your child's name and pick boy or girl!").assertExists()
    }

    /** Opens settings by the library's settings button; the app starts in the library once onboarding is done. */
    private fun settings(walk: (ActivityScenario<MainActivity>) -> Unit) {
        // The library is awaited first because the settings button lives there. The settings route
        // is asserted before walk runs, so every test body starts on the settings screen.
        BooksServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.awaitRoute(compose) { it == LibraryRoute.route }
                compose.onNodeWithContentDescription("settings").performClick()
                assertEquals(AppRoutes.Settings.route, scenario.awaitRoute(compose) { it == AppRoutes.Settings.route })
                walk(scenario)
            }
        }
    }

    /**
     * Lets work posted to the main thread run by advancing Robolectric's main looper 200 ms of
     * simulated time, then waits for Compose to settle.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        compose.waitForIdle()
    }
}
