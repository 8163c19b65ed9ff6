/*
 * Asks splitIntoLines for every two-break split, best first; text with fewer than two spaces gets
 * none.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter

class ThreeWaySplitter : LineSplitter {
    override fun run(possibleBreakingPoints: Map<Int, Int>, textLength: Int): Iterable<List<IntRange>> =
        splitIntoLines(3, possibleBreakingPoints, textLength)
}
