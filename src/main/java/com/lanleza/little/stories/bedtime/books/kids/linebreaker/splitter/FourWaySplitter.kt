/*
 * Asks splitIntoLines for every three-break split, best first; text with fewer than three spaces
 * gets none.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter

class FourWaySplitter : LineSplitter {
    override fun run(possibleBreakingPoints: Map<Int, Int>, textLength: Int): Iterable<List<IntRange>> =
        splitIntoLines(4, possibleBreakingPoints, textLength)
}
