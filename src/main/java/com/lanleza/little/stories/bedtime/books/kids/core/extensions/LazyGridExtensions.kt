/*
 * Animates a three-column lazy grid back to its top at a steady linear speed. The scroll distance
 * is estimated from the first visible row and a fixed item height. The duration grows with how far
 * down the list that row sits.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.extensions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.grid.LazyGridState

// Scroll tuning constants
private const val DISTANCE_BUFFER = 1.3f
private const val MAX_DURATION_MS = 1500
private const val MIN_DURATION_MS = 400
private const val COLUMNS_COUNT = 3

suspend fun LazyGridState.animateScrollToTop(
    itemHeightPx: Float,
    totalItemsCount: Int,
) {
    // Assumes COLUMNS_COUNT items per row; for example, item 10 is in row 3.
    val rowIndex = firstVisibleItemIndex / COLUMNS_COUNT

    val baseDistance = (rowIndex * itemHeightPx) + firstVisibleItemScrollOffset
    // Overshoots by 30% so the estimate is not short when real rows are taller than itemHeightPx.
    val distance = baseDistance * DISTANCE_BUFFER

    // Ceiling division: 10 items give 4 rows.
    val totalRows = (totalItemsCount + COLUMNS_COUNT - 1) / COLUMNS_COUNT
    val duration =
        if (totalRows > 0 && rowIndex > 0) {
            // Row 20 of 40 gives 0.5 and 750 ms; row 2 of 40 gives 75 ms, which is raised to 400.
            val progress = rowIndex.toFloat() / totalRows
            (MAX_DURATION_MS * progress).toInt().coerceIn(MIN_DURATION_MS, MAX_DURATION_MS)
        } else {
            MIN_DURATION_MS
        }

    // The negative value scrolls toward the start.
    this.animateScrollBy(
        value = -distance,
        animationSpec = tween(durationMillis = duration, easing = LinearEasing),
    )
}
