/*
 * Draws a boy or girl illustration inside a white panel whose end corners are rounded, and lays
 * the current story page text over its bottom start corner. The outer Box animates its bounds
 * through the given LookaheadScope. The page text, name range and CJK flag come from State holders
 * passed in at construction. Reading them during composition makes the block recompose when any of
 * them changes. An offscreen mask fades the start edge when the picture is wider, relative to its
 * height, than the space it fills. In RTL the picture is mirrored.
 */
package com.lanleza.onboarding_impl.screens.storypage.content.tablet

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import kotlin.ranges.IntRange

internal class StoryPageTabletImageBlock(
    private val scope: LookaheadScope,
    private val currentPageTextDelegate: State<String>,
    private val currentNameRangeDelegate: State<IntRange?>,
    private val currentIsCjkNameDelegate: State<Boolean>,
) {
    @OptIn(ExperimentalSharedTransitionApi::class)
    @Composable
    operator fun invoke(isLandscape: Boolean, isBoy: Boolean) {
        val resource = if (isBoy) R.drawable.ic_tablet_onboarding_boy else R.drawable.ic_tablet_onboarding_girl
        val painter = painterResource(resource)
        val cornerRadius = 8.dp
        val backgroundCornerRadius = 48.dp
        val backgroundShape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = backgroundCornerRadius,
            bottomEnd = backgroundCornerRadius,
            bottomStart = 0.dp,
        )
        // The inner radius is the outer 48dp minus the 8dp padding, so 40dp, which keeps the image
        // corners concentric with the white panel's corners.
        val imageShape = RoundedCornerShape(
            topStart = 0.dp,
            topEnd = backgroundCornerRadius - cornerRadius,
            bottomEnd = backgroundCornerRadius - cornerRadius,
            bottomStart = 0.dp,
        )
        val layoutDirection = LocalLayoutDirection.current
        val isRtl = layoutDirection == LayoutDirection.Rtl
        // Gives the width-to-height ratio, for example 1600x1000 gives 1.6. If the intrinsic
        // height is not positive, the result is 0f, so the mask below is never applied.
        val painterAspectRatio =
            if (painter.intrinsicSize.height > 0) painter.intrinsicSize.width / painter.intrinsicSize.height else 0f
        Box(
            Modifier.animateBounds(scope)
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                    .drawWithContent {
                        drawContent()
                        // For example, an 800x600 container gives 1.33, which is less than 1.6, so
                        // the fade is drawn. A zero height gives 0, so any positive image ratio
                        // triggers the fade.
                        val containerAspectRatio = if (size.height > 0f) size.width / size.height else 0f
                        // Apply mask if the drawable image is wider than the container
                        if (painterAspectRatio > containerAspectRatio) {
                            val fadeWidth = 60.dp.toPx()
                            // DstIn keeps the drawn content scaled by the brush alpha. In LTR,
                            // alpha rises from 0.5 at x=0 to 1 at 60dp. Past the gradient the
                            // clamped end color keeps full opacity. In RTL the same ramp sits at
                            // the right edge, which is the start side.
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = if (isRtl) {
                                        listOf(Color.Black, Color.Black.copy(alpha = 0.5f))
                                    } else {
                                        listOf(Color.Black.copy(alpha = 0.5f), Color.Black)
                                    },
                                    startX = if (isRtl) size.width - fadeWidth else 0f,
                                    endX = if (isRtl) size.width else fadeWidth,
                                ),
                                blendMode = BlendMode.DstIn,
                            )
                        }
                    }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            shape = backgroundShape,
                            color = Color.White,
                        )
                        .padding(start = 0.dp, top = cornerRadius, end = cornerRadius, bottom = cornerRadius)
                        .clip(imageShape)
                ) {
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize().graphicsLayer { scaleX = if (isRtl) -1f else 1f },
                        alignment = if (isRtl) Alignment.CenterStart else Alignment.CenterEnd,
                        contentScale = ContentScale.Crop,
                    )

                }
            }

            // These reads happen in composition, so a change to any of the three State values
            // recomposes this block.
            val textPage = currentPageTextDelegate.value
            val nameRange = currentNameRangeDelegate.value
            val isCjk = currentIsCjkNameDelegate.value
            // The end and bottom padding is 16dp plus the 8dp border, so 24dp, which keeps the
            // text inside the white frame.
            StoryPageTextOverlay(
                pageText = textPage,
                nameRange = nameRange,
                isCjk = isCjk,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(
                        start = 64.dp,
                        top = 0.dp,
                        end = 16.dp + cornerRadius,
                        bottom = cornerRadius + 16.dp,
                    )
            )
        }
    }
}
