package com.lanleza.little.stories.bedtime.books.kids.app

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import booksserver.BooksServer
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import validationserver.ValidationServer

/**
 * README's start, not a test (surefire runs it only when asked for by name): the host's part of a
 * launch. It starts the books and validation stand-ins, gives the device an internet connection and
 * the screen named by -Dstart.qualifiers (Robolectric qualifiers, e.g. w800dp-h1280dp for a tablet),
 * launches LittleStoriesApp and MainActivity under Robolectric and plays the script named by
 * -Dstart.script, one command a line ("#" starts a comment):
 *   tap <text>    taps the first element showing the text (or described by it)
 *   type <text>   types into the first text field
 *   back          presses back
 *   wait <ms>     lets the app run for that long
 *   shot <name>   saves the screen to target/screenshots/<name>.png
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val script = File(System.getProperty("start.script", "start/example.script")).readLines()
        System.getProperty("start.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        BooksServer().start().use { ValidationServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                    play(scenario, line.substringBefore(' '), line.substringAfter(' ', ""))
                }
            }
        } }
    }

    private fun play(scenario: ActivityScenario<MainActivity>, command: String, argument: String) {
        when (command) {
            "tap" -> compose.onAllNodes(hasText(argument, substring = true) or hasContentDescription(argument, substring = true))
                .onFirst().apply { runCatching { performScrollTo() } }.performClick() // scrolled to first when it sits in a list
            "type" -> compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(argument)
            "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "wait" -> repeat((argument.toLong() / STEP_MS).toInt()) {
                Thread.sleep(STEP_MS)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
                compose.mainClock.advanceTimeBy(STEP_MS)
            }
            "shot" -> scenario.onActivity { activity ->
                val dir = File(System.getProperty("screenshotDir", "target/screenshots")).apply { mkdirs() }
                File(dir, "$argument.png").outputStream().use {
                    activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
            else -> error("Unknown command: $command")
        }
        compose.waitForIdle()
    }

    private companion object {
        const val STEP_MS = 100L
    }
}
