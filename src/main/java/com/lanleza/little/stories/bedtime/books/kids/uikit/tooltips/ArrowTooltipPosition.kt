package com.lanleza.little.stories.bedtime.books.kids.uikit.tooltips

/** The side of the tooltip bubble that its arrow points from, mirrored in right-to-left layouts. */
enum class ArrowTooltipPosition {
    Left,
    Right
}
