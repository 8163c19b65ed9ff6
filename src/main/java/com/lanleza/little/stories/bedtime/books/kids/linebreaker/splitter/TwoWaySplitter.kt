/*
 * Asks splitIntoLines for every one-break split, best first; text without a space gets none.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter

class TwoWaySplitter : LineSplitter {
    override fun run(possibleBreakingPoints: Map<Int, Int>, textLength: Int): Iterable<List<IntRange>> =
        splitIntoLines(2, possibleBreakingPoints, textLength)
}
