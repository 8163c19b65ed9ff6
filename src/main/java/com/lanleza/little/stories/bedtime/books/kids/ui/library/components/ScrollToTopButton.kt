package com.lanleza.little.stories.bedtime.books.kids.ui.library.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.dimens.LocalScrollToTopButtonDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.dimens.rememberScrollToTopButtonDimens
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.RoundedIconButton

/**
 * A smart button that smoothly fades in when scrolling down past a starting threshold
 * and becomes fully visible once the full-visibility distance is covered.
 * Clicking it triggers the scroll-to-top action only when visible.
 *
 * Distances are provided via the [ScrollToTopButtonDimens] composition local.
 *
 * @param scrollOffset The current scroll position in pixels.
 * @param onClick Callback to execute when the button is clicked.
 * @param modifier Modifier for external customization.
 */
@Composable
fun ScrollToTopButton(
    scrollOffset: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val dimens = rememberScrollToTopButtonDimens()
    // The reads below come from the dimens provided here.
    CompositionLocalProvider(LocalScrollToTopButtonDimens provides dimens) {
        val buttonIconHeight = LocalScrollToTopButtonDimens.current.buttonIconHeight
        val startShowingThresholdPx =
            LocalScrollToTopButtonDimens.current.startShowingThresholdPx
        val fullVisibilityDistancePx =
            LocalScrollToTopButtonDimens.current.fullVisibilityDistancePx

        // Opacity state synchronized with scroll position
        val alphaAnimatable = remember { Animatable(0f) }

        // Calculate target alpha based on scroll in real time
        val targetAlpha = remember(scrollOffset) {
            // Keyed on scrollOffset, so this state is rebuilt for every offset; the dimension
            // values are captured from the current composition.
            derivedStateOf {
                when {
                    // Not yet reached the starting threshold
                    scrollOffset < startShowingThresholdPx -> 0f
                    // Completed the full-visibility distance
                    scrollOffset >= (startShowingThresholdPx + fullVisibilityDistancePx) -> 1f
                    // In transition between Start and Full — smooth alpha
                    else -> {
                        ((scrollOffset - startShowingThresholdPx) / fullVisibilityDistancePx)
                            .coerceIn(0f, 1f)
                    }
                }
            }
        }

        // Apply animated alpha change for smooth appearance/disappearance
        LaunchedEffect(targetAlpha.value) {
            // Each new target restarts this effect, which cancels the running animation; animateTo
            // then continues from the current alpha.
            alphaAnimatable.animateTo(
                targetValue = targetAlpha.value,
                animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
            )
        }

        RoundedIconButton(
            modifier = modifier
                .alpha(alphaAnimatable.value),
            iconRes = R.drawable.ic_arrow_up,
            // Ignore clicks while the button is fully transparent
            onClick = remember(alphaAnimatable, onClick) {
                {
                    // Reads the animated alpha at click time, so clicks work as soon as the
                    // fade-in starts and stop only at exactly 0.
                    if (alphaAnimatable.value > 0f) onClick()
                }
            },
            buttonType = GlowButtonType.DarkBlue,
            iconSize = buttonIconHeight,
            pressedScale = 0.8f
        )
    }
}
