/*
 * Checks that the new-book notification screen takes its text from files saved under the app's
 * files directory, and that it removes them when closed. The test writes a meta.json for id 7 and
 * launches MainActivity while a BooksServer runs. It waits until the route has left the splash,
 * records that route, and sends ScreenEvent.ShowPushNotification(7) through the activity's
 * screenEventManager. It then waits for the title, checks the description and taps close. Closing
 * must bring back the recorded route and delete the id's folder.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.navigation.SplashRoute
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The new-book notification screen as MainActivity opens it for a notification id. */
@RunWith(RobolectricTestRunner::class)
class NewBookNotificationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNotificationShowsItsTitleAndClosingDeletesItsFilesAndReturns() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The folder path ends in the same id, 7, that the sent event carries, and meta.json holds
        // the title and description the screen is expected to show.
        val folder = File(context.filesDir, "notification/7").apply { mkdirs() }
        File(folder, "meta.json").writeText("""{"title": "The Sleepy Moon", "description": "A new story tonight"}""")

        // use closes the server and then the scenario, in reverse order, whether the body returns
        // or throws.
        BooksServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                val before = scenario.awaitRoute(compose) { it != SplashRoute.route }
                // The event is sent on the activity's main thread through onActivity, and only
                // after a non-splash route is known, so the screen opens over that route.
                scenario.onActivity { it.screenEventManager.sendEvent(ScreenEvent.ShowPushNotification(7)) }
                // Waits up to five seconds for the title to appear; the description is then
                // checked once, with no further wait.
                compose.waitUntil(5_000) { compose.onAllNodes(hasText("The Sleepy Moon")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("A new story tonight").assertExists()

                compose.onNodeWithContentDescription("close").performClick()
                // Closing must land back on the route recorded before the event, and the folder
                // with its meta.json must be deleted.
                assertEquals(before, scenario.awaitRoute(compose) { it == before })
                assertFalse(folder.exists())
            }
        }
    }
}
