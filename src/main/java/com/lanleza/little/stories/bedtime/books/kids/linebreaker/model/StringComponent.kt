package com.lanleza.little.stories.bedtime.books.kids.linebreaker.model

/**
 * A run of the text between two possible breaks (or one break character) with its rendered width.
 */
data class StringComponent(
    val range: IntRange,
    val width: Float,
)
