package com.lanleza.little.stories.bedtime.books.kids.linebreaker.breaker

import com.lanleza.little.stories.bedtime.books.kids.linebreaker.rules.PreferredLineBreakingRule

object RuleBasedLineBreaker {
    /**
     * Every space is a possible break. Each maps to the summed weight of the preferred rules that
     * match it, 0 when none does. For example, "Hi, Mia sleeps" with a rule (",", 6) gives
     * {3: 6, 7: 0}.
     */
    fun mapAllPossibleBreaks(
        text: String,
        rules: List<PreferredLineBreakingRule>,
    ): Map<Int, Int> =
        text.indices
            .filter { text[it] == ' ' }
            .associateWith { index ->
                rules.filter { index > 0 && text[index - 1] in it.afterChars }.sumOf { it.weight }
            }
}
