package com.lanleza.little.stories.bedtime.books.kids.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import booksserver.BooksServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.little.stories.bedtime.books.kids.ui.answerPermissionRequest
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.thread
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNotificationManager
import validationserver.ValidationServer

/**
 * README's start, not a test (surefire runs it only when asked for by name): the host's part of a
 * launch. It starts the books and validation stand-ins, gives the device an internet connection and
 * the screen named by -Dstart.qualifiers (Robolectric qualifiers, e.g. w800dp-h1280dp for a tablet; a
 * common phone's, w411dp-h891dp, without it),
 * installs an e-mail app on the device, which has a microphone, launches LittleStoriesApp and MainActivity under Robolectric and
 * plays the script named by
 * -Dstart.script, one command a line ("#" starts a comment):
 *   tap <text>    taps the first element showing the text (or described by it)
 *   type <text>   types into the first text field
 *   back          presses back
 *   wait <ms>     lets the app run for that long
 *   swipe <dir>   swipes the first scrollable element left or right
 *   gate          answers the parents' gate as a grown-up does: reads the code spelled in words, taps its digits
 *                 (where no gate is shown, it says so and goes on)
 *   shot <name>   saves the screen to target/screenshots/<name>.png: every window the app shows, the
 *                 activity's and its dialogs' and pop-ups', in their order and places, a dialog's dim behind it
 *   push <key=value|…>  delivers a data message with those fields to the app's messaging service
 *   deny <permission>   refuses the app's open permission request in the system's dialog
 *   grant <permission>  grants the permission (as on the app's settings page) and the open request for it
 *   slide <text> <f>    taps the slider described by the text at that fraction of its track
 *   relaunch            leaves the app and starts it again from the launcher, its data kept: MainActivity
 *                       finished and a new one launched
 * After each command it prints, as a host would show the user, each intent the app has started outside
 * itself (a link, a share or e-mail chooser, the app's settings page) and each notification it has posted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartRun.PostedNotifications::class])
class StartRun {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val script = File(System.getProperty("start.script", "start/example.script")).readLines()
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w411dp-h891dp")) // a common phone's screen
        // A window gets the size it asks for, as on a device: a dialog's otherwise keeps the screen's width, and on a screen
        // wider than 320dp its text field is measured at both widths on every frame, so the app never gets idle
        System.setProperty("robolectric.windowManager.useRequestedSize", "true")
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        shadowOf(context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.example"; name = "mail.example.Compose" } }
        )
        // The device's player knows a sound's length: a WAV's from its header, another file's (a recorded page) a
        // second; the looping background music, which Robolectric's player restarts twice a loop, an hour.
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            val uri = source.javaClass.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
            val file = Uri.parse(uri).takeIf { it.scheme == "file" }?.let { File(it.path!!) }
            val header = file?.takeIf { it.length() > 44 }?.readBytes()
            val duration = when {
                header != null && String(header, 0, 4) == "RIFF" ->
                    ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).let { it.getInt(40).toLong() * 1000 / it.getInt(28) }.toInt()
                file != null -> 1000
                else -> 3_600_000
            }
            ShadowMediaPlayer.MediaInfo(duration, 0)
        }
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        BooksServer().start().use { ValidationServer().start().use {
            scenario = ActivityScenario.launch(MainActivity::class.java)
            try {
                script.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
                    play(line.substringBefore(' '), line.substringAfter(' ', ""))
                }
            } finally {
                scenario.close()
            }
        } }
    }

    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun play(command: String, argument: String) {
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
            "swipe" -> compose.onAllNodes(hasScrollAction()).onFirst()
                .performTouchInput { if (argument == "left") swipeLeft() else swipeRight() }
            "gate" -> {
                val names = (0..9).map { scenario.string("pinProtection_number_$it") }
                val spelled = compose.onAllNodes(hasText(", ", substring = true)).fetchSemanticsNodes()
                    .flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
                    .firstOrNull { text -> text.split(", ").all { it in names } }
                if (spelled == null) println("[start] no parents' gate is shown") // the tablet paywall buys without one
                spelled?.split(", ")?.forEach { compose.onAllNodes(hasText("${names.indexOf(it)}")).onFirst().performClick() }
            }
            "shot" -> scenario.onActivity { activity ->
                val dir = File(System.getProperty("screenshotDir", "target/screenshots")).apply { mkdirs() }
                File(dir, "$argument.png").outputStream().use {
                    screen(activity).compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
            "push" -> push(argument)
            "deny", "grant" -> scenario.onActivity { activity ->
                if (command == "grant") shadowOf(activity.application).grantPermissions(argument)
                shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
                    answered = request // answered once, as in the system's dialog
                    activity.answerPermissionRequest(request, if (command == "grant") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
                }
            }
            "relaunch" -> { // the app left and started again from the launcher: the same install, its data kept
                scenario.close()
                scenario = ActivityScenario.launch(MainActivity::class.java)
            }
            "slide" -> compose.onAllNodes(hasContentDescription(argument.substringBeforeLast(' '))).onFirst()
                .performTouchInput { click(Offset(width * argument.substringAfterLast(' ').toFloat(), height / 2f)) }
            else -> error("Unknown command: $command")
        }
        compose.waitForIdle()
        printStartedIntents()
        printPostedNotifications()
    }

    /**
     * As the messaging host does: the service that the app's manifest registers for MESSAGING_EVENT gets
     * the message's intent on a worker thread.
     */
    @Suppress("UNCHECKED_CAST")
    private fun push(fields: String) {
        val application = RuntimeEnvironment.getApplication()
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.packageName)
        val name = application.packageManager.queryIntentServices(event, 0).single().serviceInfo.name
        val service = Robolectric.buildService(Class.forName(name) as Class<FirebaseMessagingService>, event).create()
        val message = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "${System.nanoTime()}")
        fields.split('|').forEach { message.putExtra(it.substringBefore('=').trim(), it.substringAfter('=').trim()) }
        thread { service.get().handleIntent(message) }.join()
        service.destroy()
    }

    private var answered: ShadowActivity.PermissionsRequest? = null

    private fun printPostedNotifications() {
        val application = RuntimeEnvironment.getApplication()
        val manager = application.getSystemService(NotificationManager::class.java)!!
        fun View.pictures(): Int = if (this is ImageView) (if (drawable != null) 1 else 0)
            else (this as? ViewGroup)?.children?.sumOf { it.pictures() } ?: 0
        generateSequence { PostedNotifications.posted.poll() }.forEach { notification ->
            val pictures = notification.bigContentView?.apply(application, FrameLayout(application))?.pictures()
            println(
                "[host] notification \"${notification.extras.getCharSequence(Notification.EXTRA_TITLE)}\": " +
                    "${notification.extras.getCharSequence(Notification.EXTRA_TEXT)} " +
                    "(channel ${manager.getNotificationChannel(notification.channelId)?.name}${pictures?.let { ", $it pictures" } ?: ""})"
            )
        }
    }

    /** The host's notification shade: keeps each notification the app posts for the start to print. */
    @Implements(NotificationManager::class)
    class PostedNotifications : ShadowNotificationManager() {
        @Implementation
        override fun notify(tag: String?, id: Int, notification: Notification) {
            super.notify(tag, id, notification)
            posted.add(notification)
        }

        companion object {
            val posted = ConcurrentLinkedQueue<Notification>()
        }
    }

    /** Every window the app shows, drawn in its order at its place, with the dim a dialog asks for. */
    @Suppress("UNCHECKED_CAST")
    private fun screen(activity: Activity): Bitmap {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        fun <T> field(name: String) = global.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(global) as List<T>
        val views = field<View>("mViews")
        val params = field<WindowManager.LayoutParams>("mParams")
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.zip(params).filter { (view, _) -> view.isShown && view.width > 0 && view.height > 0 }.forEach { (view, param) ->
            if (param.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((param.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val place = Rect()
            Gravity.apply(param.gravity, view.width, view.height, Rect(0, 0, decor.width, decor.height), param.x, param.y, place)
            canvas.drawBitmap(view.drawToBitmap(), place.left.toFloat(), place.top.toFloat(), null)
        }
        return bitmap
    }

    private fun printStartedIntents() {
        val application = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(application).nextStartedActivity }
            .filter { it.component?.packageName != application.packageName }
            .forEach { intent ->
                val target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
                println(
                    if (target == null) "[host] opens ${describe(intent)}"
                    else "[host] shows the chooser ${intent.getCharSequenceExtra(Intent.EXTRA_TITLE)?.let { "\"$it\" " }.orEmpty()}for ${describe(target)}" +
                        intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent::class.java).orEmpty()
                            .joinToString("") { "\n[host]   offering ${describe(it)}" }
                )
            }
    }

    private fun describe(intent: Intent): String = buildList {
        add(intent.action ?: "an intent")
        intent.data?.let { add("$it") }
        intent.type?.let { add("type $it") }
        intent.`package`?.let { add("to $it") }
        intent.extras?.keySet()?.filter { it != Intent.EXTRA_INTENT }?.forEach { key ->
            @Suppress("DEPRECATION") val value = intent.extras!!.get(key)
            add("$key=" + when (value) {
                is Array<*> -> value.map { if (it is Intent) "(${describe(it)})" else it }
                else -> value
            })
        }
    }.joinToString(" ")

    private fun ActivityScenario<MainActivity>.string(name: String): String {
        var text = ""
        onActivity { text = it.getString(it.resources.getIdentifier(name, "string", it.packageName)) }
        return text
    }

    private companion object {
        const val STEP_MS = 100L
    }
}
