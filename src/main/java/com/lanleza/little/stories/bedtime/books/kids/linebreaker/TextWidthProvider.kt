/*
 * Measures a string's rendered width for line fitting and ellipsis sizing.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker

interface TextWidthProvider {
    fun measureWidth(text: String): Float
}
