/*
 * Draws a fixed-width tooltip bubble with a pointer image below it. It grows in from zero scale
 * when shown and shrinks away when hidden. All sizes come from ScaleManager.fromConstant as plain
 * numbers, and units are applied where they are used. A LaunchedEffect keyed on visible drives one
 * Animatable that the outer graphics layer reads, and the tree stays composed until that value
 * falls back to zero. The scale pivot and the pointer's mirroring both depend on arrowPosition and
 * layout direction, so the bubble grows from the bottom corner on the pointer's side.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.tooltips

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.uikit.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipBackground
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipTextColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/**
 * Shows the tooltip while visible is true and keeps drawing it through the closing animation.
 */
@Composable
fun TooltipBox(
    visible: Boolean,
    arrowPosition: ArrowTooltipPosition,
    text: String,
    modifier: Modifier = Modifier
) {
    // Each value is a plain number turned into dp or sp further down, so the bubble, padding,
    // corners, text and pointer all follow ScaleManager together.
    val boxWidth = ScaleManager.fromConstant(0.2954f, 0.4711f).value
    val padding = ScaleManager.fromConstant(0.0391f, 0.0623f).value
    val cornerRadius = ScaleManager.fromConstant(0.0244f, 0.0389f).value
    val textSize = ScaleManager.fromConstant(0.0269f, 0.0428f).value
    val arrowHeight = ScaleManager.fromConstant(0.0229f, 0.0366f).value
    
    // Milliseconds for the grow and close steps; the settle step runs for this minus 50, here 100
    // ms.
    val animationDuration = 150
    // Starting at 0f means a tooltip first composed with visible false draws nothing; remember
    // keeps the value across recompositions.
    val scale = remember { Animatable(0f) }
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // A change of visible cancels the running animation and starts the other branch, so hiding
    // halfway through opening shrinks from the current scale.
    LaunchedEffect(visible) {
        if (visible) {
            // Resetting to 0f makes every opening run in full: 150 ms up to 1.1, then 100 ms back
            // to 1.
            scale.snapTo(0f)
            scale.animateTo(
                targetValue = 1.1f, // Slightly overshoot for elastic effect
                animationSpec = tween(durationMillis = animationDuration, easing = FastOutSlowInEasing)
            )
            scale.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = animationDuration - 50, easing = LinearEasing)
            )
        } else {
            scale.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = animationDuration, easing = FastOutSlowInEasing)
            )
        }
    }

    // After visible turns false, content stays while scale shrinks and is removed once scale
    // reaches 0f, the close target.
    if (visible || scale.value > 0f) {
        Column(
            modifier = modifier
                .widthIn(min = boxWidth.dp, max = boxWidth.dp)
                .graphicsLayer {
                    scaleX = scale.value
                    scaleY = scale.value
                    // For a Left pointer in LTR the pivot is (0, 1), the bottom-left corner; in
                    // RTL, Start alignment puts that pointer on the right, so the pivot's x
                    // becomes 1f.
                    transformOrigin = TransformOrigin(
                        pivotFractionX = if (arrowPosition == ArrowTooltipPosition.Left) {
                            if(isRtl) 1f else 0f
                        } else {
                            if(isRtl) 0f else 1f
                        },
                        pivotFractionY = 1f // Scale from bottom
                    )
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tooltip bubble
            Box(
                modifier = Modifier
                    .width(boxWidth.dp)
                    .shadow(
                        elevation = 15.dp,
                        shape = RoundedCornerShape(8.dp),
                        clip = false
                    )
                    .background(
                        color = toolTipBackground,
                        shape = RoundedCornerShape(cornerRadius.dp)
                    )
                    .padding(
                        horizontal = padding.dp,
                        vertical = padding.dp
                    )
            ) {
                // Longer text is cut at three lines, since the bubble's width is fixed.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    maxLines = 3,
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = toolTipTextColor,
                        fontSize = textSize.sp,
                        // labelLarge's own line height is for its own size; lines of a larger text overlapped
                        lineHeight = (textSize * 1.25f).sp
                    )
                )
            }
            
            // Arrow
            Box(
                modifier = Modifier
                    .align(
                        if(arrowPosition == ArrowTooltipPosition.Left) Alignment.Start
                        else Alignment.End
                    )
                    .padding(
                        start = if(arrowPosition == ArrowTooltipPosition.Left) {
                            // Only the side the pointer is aligned to gets an inset, equal to the
                            // bubble's padding.
                            padding.dp
                        } else 0.dp,
                        end = if(arrowPosition == ArrowTooltipPosition.Right) {
                            padding.dp
                        } else 0.dp
                    )
            ) {
                // Height is fixed and aspectRatio sets width to arrowHeight times 1.404.
                Image(
                    painter = painterResource(R.drawable.tooltip_arrow),
                    contentDescription = "tooltip_arrow",
                    modifier = Modifier
                        .height(arrowHeight.dp)
                        .aspectRatio(1.404f)
                        .graphicsLayer {
                            // The drawable is drawn unflipped when the pointer sits on the visual
                            // left, that is Left in LTR or Right in RTL, and mirrored with -1 in
                            // the other two cases.
                            scaleX = if(arrowPosition == ArrowTooltipPosition.Left) {
                                if(isRtl) -1f else 1f
                            } else {
                                if(isRtl) 1f else -1f
                            }
                        }
                )
            }
        }
    }
}
