package com.lanleza.little.stories.bedtime.books.kids.linebreaker.rules

/**
 * A break at a space that follows one of [afterChars] is preferred: it is worth [weight]
 * characters of difference between the longest and the shortest line.
 */
data class PreferredLineBreakingRule(
    val afterChars: String,
    val weight: Int,
)
