package com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter

/**
 * Proposes ways to split a text into a fixed number of lines at its possible breaks.
 */
interface LineSplitter {
    /**
     * Every split, best first. A split lists the break characters that end each line but the
     * last. Best means the smallest difference in characters between the longest and the
     * shortest line, less the weights of the breaks used.
     */
    fun run(possibleBreakingPoints: Map<Int, Int>, textLength: Int): Iterable<List<IntRange>>
}

internal fun splitIntoLines(
    lineCount: Int,
    possibleBreakingPoints: Map<Int, Int>,
    textLength: Int,
): List<List<IntRange>> {
    val positions = possibleBreakingPoints.keys.sorted()
    val splits = mutableListOf<List<Int>>()

    fun choose(from: Int, chosen: List<Int>) {
        if (chosen.size == lineCount - 1) {
            splits.add(chosen)
            return
        }
        for (i in from until positions.size) choose(i + 1, chosen + positions[i])
    }
    choose(0, emptyList())

    return splits
        .sortedBy { breaks ->
            val lengths = (listOf(-1) + breaks + textLength).zipWithNext { start, end -> end - start - 1 }
            lengths.max() - lengths.min() - breaks.sumOf { possibleBreakingPoints.getValue(it) }
        }
        .map { breaks -> breaks.map { it..it } }
}
