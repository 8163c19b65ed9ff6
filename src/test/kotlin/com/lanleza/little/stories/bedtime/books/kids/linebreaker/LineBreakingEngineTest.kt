/*
 * Calls LineBreakingEngine.breakLines directly with a width provider that counts one unit per
 * character, so every expected line can be checked by counting letters. The tests show three
 * things. A weighted PreferredLineBreakingRule moves a break away from the even split. Text that
 * overflows the last line gives FAILURE, yet still returns the lines, the last one cut with an
 * ellipsis. French spacing before punctuation becomes a no-break space.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker

import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreakerResult.ResultType
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.rules.PreferredLineBreakingRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineBreakingEngineTest {
    private val oneUnitPerChar = object : TextWidthProvider {
        override fun measureWidth(text: String) = text.length.toFloat()
    }
    /**
     * One rule, a break after a comma with weight 6, is passed only where a test asks for it.
     */
    private val clauseRule = listOf(PreferredLineBreakingRule(afterChars = ",", weight = 6))

    private fun lines(text: String, lineWidth: Float, maxLines: Int, rules: List<PreferredLineBreakingRule>, language: String = "en") =
        LineBreakingEngine.breakLines(text, lineWidth, maxLines, language, rules, oneUnitPerChar)

    @Test
    fun aPreferredBreakWinsOverAnEvenSplitOnlyWhereARuleSaysSo() {
        val text = "Sleep now, little fox, the moon is watching over you"
        // Without rules the lines are 26 and 25 characters. With the comma rule the split after
        // fox, is 22 and 29: less even, but both lines still fit in 40.
        assertEquals(
            listOf("Sleep now, little fox, the", "moon is watching over you"),
            lines(text, 40f, 2, emptyList()).lines.map { it.text },
        )
        assertEquals(
            listOf("Sleep now, little fox,", "the moon is watching over you"),
            lines(text, 40f, 2, clauseRule).lines.map { it.text },
        )
    }

    @Test
    fun textBeyondTheLastLineIsCutWithAnEllipsis() {
        // The sentence is 49 characters and two lines of 20 hold at most 40, so the engine must
        // cut.
        val result = lines("The little fox yawned, curled up and fell asleep.", 20f, 2, clauseRule)
        assertEquals(ResultType.FAILURE, result.resultType)
        assertEquals(2, result.lines.size)
        assertTrue(result.lines.last().text.endsWith("…"))
    }

    @Test
    fun frenchPunctuationStaysOnTheLineOfItsWord() {
        // The double space collapses to one and the newline becomes a space. The space before !
        // and ? becomes a no-break space. Bonjour Léa ! is 13 units against a width of 12, so a
        // break is forced and cannot fall before a mark.
        val result = lines("Bonjour  Léa !\nTu dors ?", 12f, 3, emptyList(), "fr")
        assertEquals(ResultType.SUCCESS, result.resultType)
        assertEquals("Bonjour Léa\u00A0! Tu dors\u00A0?", result.lines.joinToString(" ") { it.text })
    }
}
