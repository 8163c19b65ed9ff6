/*
 * Checks the session log that SessionLoggerServiceImpl writes under filesDir/logs. initSession
 * starts a new LittleStories_ file and trims the older ones. It writes a launch line with the
 * child's name and gender as HMAC-SHA256 hex, plus the app's language code. Lines from logEvent
 * and the diagnostic writer arrive asynchronously, so both tests poll the session file for up to
 * five seconds. The second test collects the session diagnostic writer flow, which writes
 * additionalInfo.json about the device and logs the hashed child details.
 */
package com.lanleza.logger_impl

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideSessionDiagnosticWriterFactory
import java.io.File
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: LittleStoriesApp's start would write a session file of its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionLoggerServiceImplTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val logsDir = File(context.filesDir, "logs")

    /**
     * Recomputes the hash the log should hold: HMAC-SHA256 of the UTF-8 value under the key shown,
     * as two lowercase hex digits per byte, so its 32 bytes give 64 characters.
     */
    private fun hmac(value: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec("HASH_KEY_PLACEHOLDER".toByteArray(), "HmacSHA256"))
        return mac.doFinal(value.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun startsASessionFileRotatesOldOnesAndHashesTheChildsDetails() = runBlocking {
        val preferences = PreferencesManager(context)
        preferences.childName = "Mia"
        preferences.childGender = "Girl"
        // Five old sessions are written before the logger starts. With the new one that makes six,
        // and the count check expects five, with the earliest-named file dropped.
        logsDir.mkdirs()
        (1..5).forEach { File(logsDir, "LittleStories_2020-01-0${it}_10-00-00.log").writeText("old $it\n") }
        // Built as the generated component builds it: from the Context alone.
        val logger = SessionLoggerServiceImpl(context)
        // The app's own locale manager picks German; the logger's private one must read the same.
        LocaleModule.provideAppLocaleManager(context, LoggerImpl(logger)).updateLocale(SupportLanguages.DE)

        logger.initSession()
        logger.logEvent("Tag", "hello")

        // The names carry a zero-padded timestamp, so sorting by name sorts by time and the new
        // session comes last.
        val sessions = logsDir.listFiles { f -> f.name.startsWith("LittleStories_") }!!.sortedBy { it.name }
        assertEquals(5, sessions.size)
        assertFalse(sessions.any { it.name == "LittleStories_2020-01-01_10-00-00.log" })
        val current = sessions.last()
        val deadline = System.currentTimeMillis() + 5_000
        // logEvent writes in the background. The loop rereads the file every 20 ms until the event
        // line shows or five seconds pass; if it never comes, the assertions below fail.
        while ("Tag | hello" !in current.readText() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val text = current.readText()
        assertTrue(text.contains("[info] Launching app"))
        // The language was set through the module-built manager, and the logger's own manager must
        // report the same stored choice.
        assertTrue(text.contains("childName: ${hmac("Mia")}, childGender: ${hmac("Girl")}, languageCode: de"))
        // The raw name must not appear anywhere in the file.
        assertFalse(text.contains("Mia"))
        assertTrue(text.contains("[info] Tag | hello"))
    }

    @Test
    fun diagnosticsLogTheHashedChildAndDescribeTheDevice() = runBlocking {
        val preferences = PreferencesManager(context)
        preferences.childName = "Leo"
        preferences.childGender = "Boy"
        val logger = SessionLoggerServiceImpl(context)
        logger.initSession()

        // collect() runs the flow to completion inside runBlocking, so additionalInfo.json exists
        // when it is read next.
        DataModule_ProvideSessionDiagnosticWriterFactory.provideSessionDiagnosticWriter(context, preferences, logger).collect()

        val info = JSONObject(File(logsDir, "additionalInfo.json").readText())
        assertEquals(context.packageName, info.getString("PackageName"))
        assertTrue(info.has("TotalMemoryMB") && info.has("AvailableStorageBytes"))
        // Exactly one session file is expected, the one initSession started above.
        val session = logsDir.listFiles { f -> f.name.startsWith("LittleStories_") }!!.single()
        val line = "SessionDiagnostic | childName: ${hmac("Leo")}, childGender: ${hmac("Boy")}"
        val deadline = System.currentTimeMillis() + 5_000
        while (line !in session.readText() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(session.readText().contains(line))
    }
}
