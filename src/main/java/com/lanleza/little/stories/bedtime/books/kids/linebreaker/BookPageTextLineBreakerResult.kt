package com.lanleza.little.stories.bedtime.books.kids.linebreaker

/**
 * The lines a page's text was broken into. FAILURE means the text did not fit the allowed number
 * of lines and the last line was cut short with "…".
 */
data class BookPageTextLineBreakerResult(
    val lines: List<Line>,
    val resultType: ResultType,
) {
    data class Line(
        val text: String,
        val fullWidth: Float,
    )

    enum class ResultType { SUCCESS, FAILURE }
}
