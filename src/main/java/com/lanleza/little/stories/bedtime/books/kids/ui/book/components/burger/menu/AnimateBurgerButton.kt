/*
 * Draws a three-line menu icon that animates into a cross when isOpen becomes true, and back when
 * it turns false. All five animated values share a 400 ms tween, so the lines rotate, slide and
 * fade in step. The three lines are stacked in one centered Box. When closed, the outer lines sit
 * one line-plus-gap above and below the middle line. When open, they move back to the center and
 * their ±45° rotations cross them, while the middle line fades out.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.bookPagesTextColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Composable
fun AnimateBurgerButton(modifier: Modifier = Modifier, isOpen: Boolean) {
    // Sizes come from ScaleManager using pairs of constants. lineCorners uses the same pair as
    // lineHeight, so the corner radius matches the line thickness.
    val lineWidth = ScaleManager.fromConstantWidth(0.024f, 0.0244f)
    val lineHeight = ScaleManager.fromConstant(0.0058f, 0.00934f)
    val lineCorners = ScaleManager.fromConstant(0.0058f, 0.00934f)
    val spaceBetween = ScaleManager.fromConstant(0.0029f, 0.0048f)
    // The height covers three lines and two gaps. For example, with lineHeight 4.dp and
    // spaceBetween 2.dp the area is 4*3 + 2*2 = 16.dp tall.
    val buttonHeight = lineHeight * 3 + spaceBetween * 2

    val rotationTop by animateFloatAsState(
        targetValue = if (isOpen) 45f else 0f, label = "topRotation",
        animationSpec = tween(durationMillis = 400)
    )
    val rotationBottom by animateFloatAsState(
        targetValue = if (isOpen) -45f else 0f, label = "bottomRotation",
        animationSpec = tween(durationMillis = 400)
    )
    // The middle line only fades and never moves, so in the open state only the two crossed lines
    // stay visible.
    val alphaMiddle by animateFloatAsState(
        targetValue = if (isOpen) 0f else 1f, label = "middleAlpha",
        animationSpec = tween(durationMillis = 400)
    )
    // When closed, the top line sits one full step above center, e.g. -(2 + 4) = -6.dp, which
    // lines it up inside buttonHeight. The bottom offset mirrors this below center.
    val topOffset by animateDpAsState(
        targetValue = if (isOpen) 0.dp else -(spaceBetween + lineHeight), label = "topOffset",
        animationSpec = tween(durationMillis = 400)
    )
    val bottomOffset by animateDpAsState(
        targetValue = if (isOpen) 0.dp else spaceBetween + lineHeight, label = "bottomOffset",
        animationSpec = tween(durationMillis = 400)
    )

    // Padding comes before size, so the 8.dp is added around the line area rather than shrinking
    // it.
    Box(
        modifier = modifier
            .padding(8.dp)
            .size(width = lineWidth, height = buttonHeight),
        contentAlignment = Alignment.Center
    ) {
        // Top line
        Box(
            modifier = Modifier
                .offset(y = topOffset)
                .rotate(rotationTop)
                .width(lineWidth)
                .height(lineHeight)
                .background(bookPagesTextColor, shape = RoundedCornerShape(lineCorners))
        )
        // Middle line
        Box(
            modifier = Modifier
                .alpha(alphaMiddle)
                .width(lineWidth)
                .height(lineHeight)
                .background(bookPagesTextColor, shape = RoundedCornerShape(lineCorners))
        )
        // Bottom line
        Box(
            modifier = Modifier
                .offset(y = bottomOffset)
                .rotate(rotationBottom)
                .width(lineWidth)
                .height(lineHeight)
                .background(bookPagesTextColor, shape = RoundedCornerShape(lineCorners))
        )
    }
}
