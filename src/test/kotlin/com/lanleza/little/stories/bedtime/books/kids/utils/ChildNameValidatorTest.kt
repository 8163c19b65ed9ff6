/*
 * Checks that ChildNameValidator accepts a name only when its letters match the alphabet of the
 * app's current language. The validator shares the appLocaleManager built by the locale module's
 * factory, so calling updateLocale on that manager changes what the next isValid call accepts. The
 * same six names are checked under English and then under Russian.
 */
package com.lanleza.little.stories.bedtime.books.kids.utils

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule_ProvideAppLocaleManagerFactory
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChildNameValidatorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val appLocaleManager =
        LocaleModule_ProvideAppLocaleManagerFactory.provideAppLocaleManager(context, LoggerImpl(SessionLoggerServiceImpl(context)))
    private val validator = ChildNameValidator(context, appLocaleManager)
    /**
     * Latin names with a hyphen and with a diaeresis, a Cyrillic name, a name with a digit and a
     * single space. The last two are refused under both languages.
     */
    private val names = listOf("Mia", "Anne-Marie", "Zoë", "Маша", "Mia2", " ")

    @Test
    fun aNameInAnotherAlphabetThanTheAppLanguageIsRefused() {
        appLocaleManager.updateLocale(SupportLanguages.EN)
        assertEquals(listOf(true, true, true, false, false, false), names.map(validator::isValid))

        appLocaleManager.updateLocale(SupportLanguages.RU)
        assertEquals(listOf(false, false, false, true, false, false), names.map(validator::isValid))
    }
}
