/*
 * Holds a matched substring together with its start and end positions.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.extensions

data class MatchResult(
    val start: Int,
    val end: Int,
    val value: String
)
