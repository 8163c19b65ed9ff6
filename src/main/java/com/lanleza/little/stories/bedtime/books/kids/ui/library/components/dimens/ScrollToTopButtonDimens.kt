/*
 * Computes the scroll-to-top button's icon height and its two scroll distances and shares them
 * through LocalScrollToTopButtonDimens. Reading that local with no provider throws.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.components.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** The button starts to show after one screen height of scrolling and is opaque a quarter screen later. */
@Immutable
data class ScrollToTopButtonDimens(
    val buttonIconHeight: Dp,
    val startShowingThresholdPx: Float,
    val fullVisibilityDistancePx: Float,
)

@Composable
fun rememberScrollToTopButtonDimens(): ScrollToTopButtonDimens = with(LocalDensity.current) {
    /**
     * Both distances are converted to pixels here with the current density, so callers get plain
     * pixel floats. A density change needs a new call.
     */
    ScrollToTopButtonDimens(
        buttonIconHeight = ScaleManager.fromConstant(0.0532f, 0.0849f),
        startShowingThresholdPx = ScaleManager.fromConstant(1f, 1f).toPx(),
        fullVisibilityDistancePx = ScaleManager.fromConstant(0.25f, 0.25f).toPx(),
    )
}

val LocalScrollToTopButtonDimens = staticCompositionLocalOf<ScrollToTopButtonDimens> {
    error("ScrollToTopButtonDimens is not provided")
}
