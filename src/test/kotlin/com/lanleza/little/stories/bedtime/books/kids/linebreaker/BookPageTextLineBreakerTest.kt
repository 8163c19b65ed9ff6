/*
 * Checks that a two-sentence page breaks into lines that fit a given width. The line breaker is
 * built through the same providers the graph uses, with a locale manager, preferences and a
 * session logger. The width is derived from the text's own measured width, so the expectations
 * hold whatever font metrics the environment reports.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule_ProvideAppLocaleManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.di.LineBreakDiModule_LineBreakerFactory
import com.lanleza.little.stories.bedtime.books.kids.di.LineBreakDiModule_RenderInfoProviderFactory
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreakerResult.ResultType
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookPageTextLineBreakerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aPageTextIsBrokenIntoLinesThatFitTheWidth() {
        val appLocaleManager =
            LocaleModule_ProvideAppLocaleManagerFactory.provideAppLocaleManager(context, LoggerImpl(SessionLoggerServiceImpl(context)))
        val lineBreaker = LineBreakDiModule_LineBreakerFactory.lineBreaker(
            context, PreferencesManager(context), appLocaleManager, LineBreakDiModule_RenderInfoProviderFactory.renderInfoProvider(),
        )
        val text = "One night Mia saw the Moon yawning over the roofs.\nShe took a lantern and showed him the way."
        // An unbounded width with one line allowed gives a single line measuring the whole text.
        // Dividing by 2.5 then needs three lines while four are allowed: a 500 px measure gives
        // 200 px per line.
        val lineWidth = lineBreaker.breakPageText(text, Float.MAX_VALUE, 1).lines.single().fullWidth / 2.5f

        val result = lineBreaker.breakPageText(text, lineWidth, 4)

        assertEquals(ResultType.SUCCESS, result.resultType)
        assertEquals(3, result.lines.size)
        // Every line must fit the width, not only most of them.
        assertTrue(result.lines.all { it.fullWidth <= lineWidth })
        // Joining the lines with spaces must give back the text with its newline as a space, so no
        // word is lost, repeated or split.
        assertEquals(text.replace('\n', ' '), result.lines.joinToString(" ") { it.text })
    }
}
