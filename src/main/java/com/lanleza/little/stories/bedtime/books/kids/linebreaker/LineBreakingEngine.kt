/*
 * Breaks preprocessed text into page lines that fit a given width. breakLines measures the whole
 * string first and returns it as one line when it fits; otherwise it tries a balanced split of two
 * to four lines and falls back to greedy filling with ellipsis truncation. Both paths cut the text
 * into components at rule-derived break positions, measure each one through the injected
 * TextWidthProvider, and get line widths by summing component widths. The object holds no state,
 * so calls are independent.
 */
package com.lanleza.little.stories.bedtime.books.kids.linebreaker

import com.lanleza.little.stories.bedtime.books.kids.linebreaker.breaker.RuleBasedLineBreaker
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.model.StringComponent
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.rules.PreferredLineBreakingRule
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter.FourWaySplitter
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter.LineSplitter
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter.ThreeWaySplitter
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.splitter.TwoWaySplitter
import kotlin.math.ceil

object LineBreakingEngine {
    /**
     * Full pipeline: preprocess -> balanced multi-line break attempt ->
     * fall back to greedy if balanced fails.
     *
     * @param widthProvider given a string, returns its rendered width
     */
    fun breakLines(
        text: String,
        lineWidth: Float,
        maxNumberOfLines: Int,
        languageCode: String,
        rules: List<PreferredLineBreakingRule>,
        widthProvider: TextWidthProvider, // Interface-injected
    ): BookPageTextLineBreakerResult {
        val processed = TextProcessor.preprocessText(text, languageCode)

        val fullWidth = widthProvider.measureWidth(processed)

        // The preprocessed text is measured as a whole, so text that fits comes back unchanged as
        // one line without consulting any break rules.
        if (lineWidth >= fullWidth) {
            return BookPageTextLineBreakerResult(
                lines = listOf(BookPageTextLineBreakerResult.Line(processed, fullWidth = fullWidth)),
                resultType = BookPageTextLineBreakerResult.ResultType.SUCCESS,
            )
        }

        // Prioritize balanced breaking. Greedy is used for edge cases
        val balancedResult =
            tryBalancedBreak(
                processed,
                lineWidth,
                maxNumberOfLines.coerceAtMost(4),
                rules,
                widthProvider,
            )
        if (balancedResult != null) {
            return BookPageTextLineBreakerResult(
                lines = balancedResult,
                resultType = BookPageTextLineBreakerResult.ResultType.SUCCESS,
            )
        }

        // Fall back to greedy with truncation
        val greedyResult = breakGreedy(processed, lineWidth, maxNumberOfLines, rules, widthProvider)
        // Greedy gets the uncapped maxNumberOfLines, so unlike the balanced attempt it can return
        // more than four lines; truncation is reported as FAILURE.
        return BookPageTextLineBreakerResult(
            lines = greedyResult.lines,
            resultType = greedyResult.resultType,
        )
    }

    /**
     * Pairs the greedy lines with whether truncation happened.
     */
    private data class GreedyResult(
        val lines: List<BookPageTextLineBreakerResult.Line>,
        val resultType: BookPageTextLineBreakerResult.ResultType,
    )

    /**
     * Returns null when no candidate split passes, which breakLines takes as the signal to go
     * greedy.
     */
    private fun tryBalancedBreak(
        text: String,
        lineWidth: Float,
        maxNumberOfLines: Int,
        rules: List<PreferredLineBreakingRule>,
        widthProvider: TextWidthProvider,
    ): List<BookPageTextLineBreakerResult.Line>? {
        val possibleBreakingPoints = RuleBasedLineBreaker.mapAllPossibleBreaks(text, rules)

        val components = calculateComponents(text, possibleBreakingPoints.keys.toList(), widthProvider)
        /**
         * This is the sum of component widths, not a fresh measurement of the whole string.
         */
        val fullWidth = components.sumOf { it.width.toDouble() }.toFloat()

        // how many lines needed this is a hint for choosing right number of splits
        val estimatedLines = ceil(fullWidth / lineWidth).toInt()

        /**
         * Example: a width of 250 on 100-wide lines gives ceil(2.5) = 3 target lines. An estimate
         * of 1 or less returns the text unsplit.
         */
        if (estimatedLines <= 1) {
            return listOf(BookPageTextLineBreakerResult.Line(text, fullWidth = fullWidth))
        }

        // Try each line count from estimated up to max
        val endLine = maxNumberOfLines.coerceAtMost(4)
        // When the estimate exceeds the maximum, only the maximum line count is tried
        val startLine = if (estimatedLines > endLine) endLine else estimatedLines

        /**
         * With maxNumberOfLines below 2, the range holds only counts that the when skips, so the
         * method falls through to null.
         */
        for (targetLines in startLine..endLine) {
            val splitter: LineSplitter =
                when (targetLines) {
                    2 -> TwoWaySplitter()
                    3 -> ThreeWaySplitter()
                    4 -> FourWaySplitter()
                    else -> continue
                }
            // Each candidate is a list of ranges marking break positions, and candidates are tried
            // in the order the splitter yields them.
            val possibleSplits = splitter.run(possibleBreakingPoints, text.length)

            // Take the first split whose lines fit and are balanced
            for (splits in possibleSplits) {
                val subLineComponentsEachWithWidth =
                    try {
                        // A candidate whose ranges cannot be mapped onto components is skipped
                        // instead of ending the whole attempt.
                        splitComponents(components, splits)
                    } catch (_: Exception) {
                        continue
                    }

                val subLineComponentsWidthList =
                    subLineComponentsEachWithWidth.map {
                        it.sumOf { it.width.toDouble() }.toFloat()
                    }
                var maxWidth = subLineComponentsWidthList[0]
                var minWidth = subLineComponentsWidthList[0]

                for (subLineComponentsWidth in subLineComponentsWidthList) {
                    minWidth = minOf(minWidth, subLineComponentsWidth)
                    maxWidth = maxOf(maxWidth, subLineComponentsWidth)
                }
                // Rejects a candidate when any line overflows or the widest line is at least twice
                // the narrowest. Widths 90 and 40 give 2.25 and fail; 90 and 50 give 1.8 and pass.
                // A zero-width line skips the ratio test.
                if ((maxWidth > lineWidth) || (minWidth > 0 && (maxWidth / minWidth) >= 2)) {
                    continue
                } else {
                    // Line texts come from splitString with break characters removed, while widths
                    // come from components that count each break character on the line before it.
                    // zip drops extra entries if the counts differ.
                    return splitString(text, splits).zip(subLineComponentsWidthList)
                        .map { (subLineText, subLineWidth) ->
                            BookPageTextLineBreakerResult.Line(
                                text = subLineText,
                                fullWidth = subLineWidth,
                            )
                        }
                }
            }
        }

        return null
    }

    /**
     * Fills lines with whole components in order. If there are more lines than allowed, the tail
     * is merged into one ellipsized last line.
     */
    private fun breakGreedy(
        text: String,
        lineWidth: Float,
        maxNumberOfLines: Int,
        rules: List<PreferredLineBreakingRule>,
        widthProvider: TextWidthProvider,
    ): GreedyResult {
        val possibleBreakingPoints = RuleBasedLineBreaker.mapAllPossibleBreaks(text, rules)
        val components = calculateComponents(text, possibleBreakingPoints.keys.sorted(), widthProvider)

        var fullLines = mutableListOf<List<StringComponent>>()
        var currentComponents = mutableListOf<StringComponent>()
        var currentLineWidth = 0f

        for (component in components) {
            // A new line starts only when the current one is non-empty, so a component wider than
            // lineWidth still sits alone on its own line.
            if (currentLineWidth + component.width > lineWidth && currentComponents.isNotEmpty()) {
                fullLines.add(currentComponents)
                currentComponents = mutableListOf(component)
                currentLineWidth = component.width
            } else {
                currentComponents.add(component)
                currentLineWidth += component.width
            }
        }

        if (currentComponents.isNotEmpty()) {
            fullLines.add(currentComponents)
        }

        // Check if we exceed maxLines
        val isOverflow = fullLines.size > maxNumberOfLines

        // Now truncate if overflow
        if (isOverflow) {
            val allLines = fullLines
            // Example: maxNumberOfLines 3 with five greedy lines keeps two, and lines three to
            // five are flattened to fill the last line.
            fullLines = allLines.take(maxNumberOfLines - 1).toMutableList()

            val remainingComponents = allLines.drop(maxNumberOfLines - 1).flatten()
            val ellipsisWidth = widthProvider.measureWidth("…")
            val lastLineComponents = mutableListOf<StringComponent>()
            var lastLineWidth = 0f

            for (component in remainingComponents) {
                // Room for the ellipsis is reserved for each component added. Filling stops at the
                // first component that does not fit, even if later ones would.
                if (lastLineWidth + component.width + ellipsisWidth <= lineWidth) {
                    lastLineComponents.add(component)
                    lastLineWidth += component.width
                } else {
                    break
                }
            }

            // Last line keeps what fits next to the ellipsis, at least one component
            if (lastLineComponents.isNotEmpty()) {
                fullLines.add(lastLineComponents)
            } else {
                // If nothing fits beside the ellipsis, the first leftover component is kept
                // anyway, so the last line is never empty.
                fullLines.add(remainingComponents.take(1))
            }
        }

        // Convert to result
        val lines =
            fullLines.mapIndexed { index, components ->
                val lineText = text.substring(components.first().range.first, components.last().range.last + 1)
                // The text spans from the first to the last component of the line, including any
                // break characters in between, before trimming.
                var finalText = lineText.trim()
                val isLast = index == fullLines.size - 1

                if (isOverflow && isLast) {
                    // The ellipsis replaces the last three characters rather than being appended:
                    // "hello world" becomes "hello wo…". Text of three characters or fewer becomes
                    // just the ellipsis. The reported width still sums the original components.
                    if (finalText.length > 3) {
                        finalText = finalText.dropLast(3) + "…"
                    } else {
                        finalText = "…"
                    }
                }

                BookPageTextLineBreakerResult.Line(
                    text = finalText,
                    fullWidth = components.sumOf { it.width.toDouble() }.toFloat(),
                )
            }

        return GreedyResult(
            lines = lines,
            resultType =
                if (isOverflow) {
                    BookPageTextLineBreakerResult.ResultType.FAILURE
                } else {
                    BookPageTextLineBreakerResult.ResultType.SUCCESS
                },
        )
    }

    /**
     * Cuts text into runs alternating with single-character break components, sorting the
     * positions first. Example: "ab cd" with break [2] gives 0..1, 2..2 and 3..4, each measured
     * separately. A run is added only when pos > start, so adjacent breaks create no empty run.
     */
    internal fun calculateComponents(
        text: String,
        breakPositions: List<Int>,
        widthProvider: TextWidthProvider,
    ): List<StringComponent> {
        if (breakPositions.isEmpty()) {
            return listOf(StringComponent(0 until text.length, widthProvider.measureWidth(text)))
        }

        val ranges = mutableListOf<IntRange>()
        var start = 0
        for (pos in breakPositions.sorted()) {
            if (pos > start) {
                ranges.add(start until pos)
            }
            ranges.add(pos..pos)
            start = pos + 1
        }
        if (start < text.length) {
            ranges.add(start until text.length)
        }

        return ranges.map { range ->
            StringComponent(
                range = range,
                width = widthProvider.measureWidth(text.substring(range)),
            )
        }
    }

    /**
     * For each range in start order, the component containing the range's first index closes the
     * current group. That puts the break component on the earlier line. Ranges that match no
     * component are ignored, and anything after the last match forms the final group.
     */
    private fun splitComponents(
        components: List<StringComponent>,
        ranges: List<IntRange>,
    ): List<List<StringComponent>> {
        val result = mutableListOf<List<StringComponent>>()
        var start = 0

        // We do not care about the chars or the breaking width type.
        // We care just for the boundaries so that we apply greedy on them.
        for (range in ranges.sortedBy { it.first }) {
            val intersectMarker = range.first
            val firstFoundIndex =
                components.indexOfFirst {
                    it.range.first <= intersectMarker && it.range.last >= intersectMarker
                }

            if (firstFoundIndex >= 0) {
                result.add(components.subList(start, firstFoundIndex + 1))
                start = firstFoundIndex + 1
            }
        }
        if (start < components.size) {
            result.add(components.subList(start, components.size))
        }

        return result
    }

    /**
     * Cuts the text between ranges and drops the range characters themselves. Each piece is
     * trimmed and empty pieces are discarded, so there can be fewer pieces than ranges plus one.
     */
    private fun splitString(
        text: String,
        ranges: List<IntRange>,
    ): List<String> {
        val result = mutableListOf<String>()
        var start = 0

        for (range in ranges.sortedBy { it.first }) {
            if (range.first > start) {
                result.add(text.substring(start, range.first).trim())
            }
            start = range.last + 1
        }
        if (start < text.length) {
            result.add(text.substring(start).trim())
        }

        return result.filter { it.isNotEmpty() }
    }
}
