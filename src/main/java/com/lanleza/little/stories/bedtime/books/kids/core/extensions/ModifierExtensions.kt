/*
 * Compose Modifier extensions for a hidden multi-tap gesture, alpha-masked edge fades, a side
 * shadow for a page and an animated blur. The composed ones keep their state per call site through
 * remember, so it survives recomposition. pageEdgeShadow builds its gradient brush once per draw
 * size through drawWithCache.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.extensions

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Calls onTriggered after requiredTaps clicks that fall within timeWindowMs of the first one. With
 * the defaults, five taps within three seconds trigger it, and a tap after the window starts a new
 * count at 1.
 */
fun Modifier.onMultiTap(
    requiredTaps: Int = 5,
    timeWindowMs: Long = 3000L,
    onTriggered: () -> Unit,
): Modifier =
    composed {
        var tapCount by remember { mutableIntStateOf(0) }
        var lastTapTime by remember { mutableLongStateOf(0L) }
        val interactionSource = remember { MutableInteractionSource() }

        // indication = null removes the ripple, so the gesture shows no visual feedback.
        clickable(
            interactionSource = interactionSource,
            indication = null,
        ) {
            val currentTime = System.currentTimeMillis()

            // The time window is measured from the first tap of a sequence.
            if (tapCount != 0 && (currentTime - lastTapTime) <= timeWindowMs) {
                tapCount++

                if (tapCount >= requiredTaps) {
                    // The count is reset before the callback, so the next tap takes the else
                    // branch and begins a fresh sequence rather than triggering again.
                    tapCount = 0
                    onTriggered()
                }
            } else {
                // This branch runs on the very first tap, after a trigger, or once the window has
                // passed.
                tapCount = 1
                lastTapTime = currentTime
            }
        }
    }

/**
 * Fades the content to transparent over fadeHeight at each edge passed in; passing both Top and
 * Bottom fades both ends.
 */
fun Modifier.edgeFade(
    fadeHeight: Dp = 48.dp,
    vararg edges: FadeEdge = arrayOf(FadeEdge.Bottom),
): Modifier =
    composed {
        val fadeHeightPx = with(LocalDensity.current) { fadeHeight.toPx() }

        graphicsLayer {
            // Offscreen compositing makes DstIn mask only this layer's content, not whatever is
            // drawn beneath it.
            compositingStrategy = CompositingStrategy.Offscreen
        }.drawWithContent {
            // The content is drawn first so the gradient rects that follow can mask it.
            drawContent()

            edges.forEach { edge ->
                when (edge) {
                    FadeEdge.Top -> {
                        // With DstIn the content keeps the brush's alpha: transparent at y = 0 and
                        // fully opaque from fadeHeightPx downward.
                        drawRect(
                            brush =
                                Brush.verticalGradient(
                                    colors = listOf(Color.Transparent, Color.White),
                                    startY = 0f,
                                    endY = fadeHeightPx,
                                ),
                            blendMode = BlendMode.DstIn,
                        )
                    }

                    FadeEdge.Bottom -> {
                        // This fades the last fadeHeightPx of the height; at density 2 a 48 dp
                        // fade covers the bottom 96 px.
                        drawRect(
                            brush =
                                Brush.verticalGradient(
                                    colors = listOf(Color.White, Color.Transparent),
                                    startY = size.height - fadeHeightPx,
                                    endY = size.height,
                                ),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                }
            }
        }
    }

/**
 * Draws a shadow over 35% of the width on top of the content. The shadow sits on the left edge, or
 * on the right edge when isRtl, and is darkest at that edge.
 */
fun Modifier.pageEdgeShadow(
    shadowAlpha: Float,
    isRtl: Boolean,
): Modifier =
    this.then(
        // drawWithCache: the gradient Brush is rebuilt only when the draw size changes, not every frame.
        Modifier.drawWithCache {
            // For example, a width of 400 px gives a 140 px shadow.
            val shadowWidth = size.width * 0.35f
            val brush =
                if (isRtl) {
                    Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, Color.Black.copy(alpha = shadowAlpha)),
                        startX = size.width - shadowWidth,
                        endX = size.width,
                    )
                } else {
                    Brush.horizontalGradient(
                        colors = listOf(Color.Black.copy(alpha = shadowAlpha), Color.Transparent),
                        startX = 0f,
                        endX = shadowWidth,
                    )
                }
            onDrawWithContent {
                drawContent()
                if (isRtl) {
                    // topLeft moves the rect to the right edge to match the brush's startX; the
                    // left-to-right rect keeps the default origin at 0.
                    drawRect(
                        brush = brush,
                        topLeft = Offset(size.width - shadowWidth, 0f),
                        size = size.copy(width = shadowWidth),
                    )
                } else {
                    drawRect(
                        brush = brush,
                        size = size.copy(width = shadowWidth),
                    )
                }
            }
        },
    )

/**
 * Animates the blur radius toward 5 dp when isBlurred and back to 0 dp otherwise. The modifier is
 * returned unchanged when context.isBlurSupported() is false or isBlurDisabled is true.
 */
fun Modifier.animatedBlur(
    isBlurred: Boolean = false,
    durationMillis: Int = 250,
    isBlurDisabled: Boolean = false,
    context: Context,
): Modifier =
    composed {
        // Checked before animateDpAsState, so no animation is set up when the blur will not be
        // applied.
        if (!context.isBlurSupported() || isBlurDisabled) return@composed this

        val blurRadius by animateDpAsState(
            targetValue = if (isBlurred) 5.dp else 0.dp,
            animationSpec =
                tween(
                    durationMillis = durationMillis,
                    easing = LinearEasing,
                ),
            label = "blur_animation",
        )

        // At 0 dp no blur modifier is added, so nothing is blurred once the fade-out ends.
        if (blurRadius > 0.dp) {
            blur(blurRadius)
        } else {
            this
        }
    }
