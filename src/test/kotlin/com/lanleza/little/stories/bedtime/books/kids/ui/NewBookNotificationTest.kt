package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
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
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new-book notification screen as MainActivity opens it for a notification id. */
@RunWith(RobolectricTestRunner::class)
class NewBookNotificationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNotificationShowsItsTitleAndClosingDeletesItsFilesAndReturns() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val folder = File(context.filesDir, "notification/7").apply { mkdirs() }
        File(folder, "meta.json").writeText("""{"title": "The Sleepy Moon", "description": "A new story tonight"}""")

        BooksServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                val before = scenario.awaitRoute(compose) { it != SplashRoute.route }
                scenario.onActivity { it.screenEventManager.sendEvent(ScreenEvent.ShowPushNotification(7)) }
                compose.waitUntil(5_000) { compose.onAllNodes(hasText("The Sleepy Moon")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("A new story tonight").assertExists()

                compose.onNodeWithContentDescription("close").performClick()
                assertEquals(before, scenario.awaitRoute(compose) { it == before })
                assertFalse(folder.exists())
            }
        }
    }
}

/** The app works on background threads and hands its results back to the main looper. */
internal fun ActivityScenario<MainActivity>.awaitRoute(compose: ComposeTestRule, done: (String?) -> Boolean): String? {
    var route: String? = null
    repeat(200) {
        onActivity { route = it.navController.currentDestination?.route }
        if (done(route)) return route
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        compose.waitForIdle()
    }
    return route
}
