/*
 * Checks three app-wide rules under Robolectric. The locale manager from LocaleModule keeps a
 * picked language across instances, passes it to the system's LocaleManager and orders its
 * language list. isBlurSupported follows the device's total RAM. ScreenProtectionManager sets
 * FLAG_SECURE on a window unless the given id is in the preferences' allowed list. The context and
 * session logger are shared by all three tests.
 */
package com.lanleza.little.stories.bedtime.books.kids.core

import android.app.Activity
import android.app.ActivityManager
import android.app.LocaleManager
import android.content.Context
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isBlurSupported
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoreRulesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val sessionLogger = SessionLoggerServiceImpl(context)

    @Test
    fun thePickedLanguageHoldsForEveryInstanceAndTheListSuggestsDeviceAndKeyboardLanguagesFirst() {
        val logger = LoggerImpl(sessionLogger)
        val manager = LocaleModule.provideAppLocaleManager(context, logger)
        // Nothing picked yet: the device's language (en-US here).
        assertEquals(SupportLanguages.EN, manager.locale)

        // A second manager built after the update still reads FR, so the choice outlives the
        // instance that made it.
        manager.updateLocale(SupportLanguages.FR)
        assertEquals(SupportLanguages.FR, LocaleModule.provideAppLocaleManager(context, logger).locale)
        assertEquals("fr", context.getSystemService(LocaleManager::class.java)!!.applicationLocales.toLanguageTags())

        // Saved FR, device DE, keyboard DE and JA. The expected order is de, ja, en, so the
        // device's DE appears once. The list holds exactly one entry per supported language, and
        // only the saved FR is selected. The callback's three arguments are ignored.
        val languages = manager.createListOfAvailableLanguages(
            savedLocale = SupportLanguages.FR,
            systemLocale = SupportLanguages.DE,
            keyboardLocales = listOf(SupportLanguages.DE, SupportLanguages.JA)
        ) { _, _, _ -> }
        assertEquals(listOf("de", "ja", "en"), languages.take(3).map { it.code })
        assertEquals(SupportLanguages.entries.size, languages.size)
        assertEquals(listOf("fr"), languages.filter { it.isSelected }.map { it.code })
        // Deutsch is the name of the first entry, DE, which shows as the language's own name.
        assertEquals("Deutsch", languages.first().name)

        // from maps the old code "in" to ID, the regional tag "pt-BR" to PT, and an unknown "xx"
        // to EN.
        assertEquals(SupportLanguages.ID, SupportLanguages.from("in"))
        assertEquals(SupportLanguages.PT, SupportLanguages.from("pt-BR"))
        assertEquals(SupportLanguages.EN, SupportLanguages.from("xx"))
    }

    @Test
    fun blurNeedsMoreThan8GBOfRam() {
        val activityManager = context.getSystemService(ActivityManager::class.java)
        fun totalRam(bytes: Long) = shadowOf(activityManager).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { totalMem = bytes; availMem = bytes / 2 }
        )
        // 12L shl 30 is 12 GiB and gives true; 8L shl 30 is exactly 8 GiB and gives false, so the
        // limit lies strictly above 8 GiB.
        totalRam(12L shl 30)
        assertTrue(context.isBlurSupported())
        totalRam(8L shl 30)
        assertFalse(context.isBlurSupported())
    }

    @Test
    fun theWindowIsProtectedUnlessItsIdIsAllowed() {
        // The ids are separated by a comma and a space; "tester-2" after the space still matches.
        val preferences = PreferencesManager(context).apply { screenRecordingAllowedIds = "tester-1, tester-2" }
        val manager = ScreenProtectionManager(sessionLogger, preferences)
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window

        manager.applyProtection(window, "someone")
        // The same window gets the flag for an unlisted id and loses it again for a listed one, so
        // applyProtection also clears FLAG_SECURE.
        assertEquals(FLAG_SECURE, window.attributes.flags and FLAG_SECURE)
        manager.applyProtection(window, "tester-2")
        assertEquals(0, window.attributes.flags and FLAG_SECURE)
    }
}
