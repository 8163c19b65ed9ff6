/*
 * Follows a new-book push from PushMessagingService to the screen it opens. push() builds the
 * service with Robolectric and delivers a data message for id 7 with a title, a description and
 * three picture URLs. The first test checks the posted system notification and the files saved for
 * that id. Once the app starts in the library, incrementBookOpenCount on the activity's
 * ScreenEventManager returns ShowPushNotification(7) and the screen shows the saved text. Closing
 * it removes the files, so a later opening does not offer it again. When a picture can't be
 * fetched, nothing is posted, no files are kept and the count yields ShowSubscription.
 */
package com.lanleza.little.stories.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.google.firebase.messaging.RemoteMessage
import com.ixreren.purchases_books.startedPaywallManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.little.stories.bedtime.books.kids.ui.awaitRoute
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A new-book push through the messaging service, then ScreenEventManager at the next book opening. */
@RunWith(RobolectricTestRunner::class)
class NewBookPushTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Shadow of the real NotificationManager, read after a push to see what was posted.
     */
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Test
    fun aPushShowsItsNotificationThenItsScreenAtTheNextBookOpeningOnce() {
        // Onboarding is marked done so the launch lands in the library.
        PreferencesManager(context).apply {
            isOnboardingCompleted = true
            shouldShowOnboarding = false
        }
        BooksServer().start().use {
            // Everything is checked right after this call with no wait, so the downloads and the
            // posting must be complete when onMessageReceived returns.
            push("https://books-content.example/pictures/TheSleepyMoon/1.jpg")
            val shown = notifications.getNotification(7)
            assertEquals("The Sleepy Moon", shown.extras.getString(Notification.EXTRA_TITLE))
            assertEquals("push", shown.channelId)
            // The folder for id 7 holds the three downloaded pictures, named by their order, plus
            // meta.json.
            assertEquals(listOf("1.jpg", "2.jpg", "3.jpg", "meta.json"), File(context.filesDir, "notification/7").list()!!.sorted())

            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                assertEquals(LibraryRoute.route, scenario.awaitRoute(compose) { it == LibraryRoute.route })
                // This count of a book opening returns the push screen for id 7, and the screen
                // then appears.
                scenario.onActivity { assertEquals(ScreenEvent.ShowPushNotification(7), it.screenEventManager.incrementBookOpenCount()) }
                compose.waitUntil(5_000) { compose.onAllNodes(hasText("The Sleepy Moon")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("A new story tonight").assertExists()

                compose.onNodeWithContentDescription("close").performClick()
                assertEquals(LibraryRoute.route, scenario.awaitRoute(compose) { it == LibraryRoute.route })
                assertFalse(File(context.filesDir, "notification/7").exists())
                // With the folder gone, the next opening returns some other event.
                scenario.onActivity { assertNotEquals(ScreenEvent.ShowPushNotification(7), it.screenEventManager.incrementBookOpenCount()) }
            }
        }
    }

    @Test
    fun aPushWhosePicturesFailIsNeitherShownNorOffered() {
        BooksServer().start().use {
            // Only the first picture is missing on the server, yet the whole push is dropped.
            push("https://books-content.example/pictures/TheSleepyMoon/missing.jpg")
        }
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(File(context.filesDir, "notification/7").exists())
        val preferences = PreferencesManager(context)
        // Built directly instead of through an activity, to ask what the next opening would show.
        val manager = ScreenEventManager(preferences, startedPaywallManager(context), DebugManager(preferences), context)
        assertEquals(ScreenEvent.ShowSubscription, manager.incrementBookOpenCount())
    }

    private fun push(firstPicture: String) {
        // create() runs the service's onCreate before the message is delivered.
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        val pictures = "https://books-content.example/pictures/TheSleepyMoon"
        service.onMessageReceived(
            RemoteMessage.Builder("books@fcm").setData(
                mapOf(
                    "id" to "7", "title" to "The Sleepy Moon", "description" to "A new story tonight",
                    "image1" to firstPicture, "image2" to "$pictures/2.jpg", "image3" to "$pictures/3.jpg"
                )
            ).build()
        )
    }

}
