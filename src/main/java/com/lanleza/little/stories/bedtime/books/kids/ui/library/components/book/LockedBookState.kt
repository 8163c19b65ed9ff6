/*
 * Covers a locked book with a rounded box filled by a vertical gradient, sized only from the given
 * width and corner radius.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun LockedBookState(width: Dp, cornerRadius: Dp) {
    // The first colour fills the top 16% of the height, then blends into the second by the bottom
    // edge.
    val surfaceBrushGradient = Brush.verticalGradient(
        0.16f to Color(0x00071515),
        1f to Color(0xAA000707)
    )
    // The height is the width × 1.1037, so a 100 dp width gives about 110.4 dp.
    Box(
        Modifier
            .width(width)
            .height(width * 1.1037f)
            .clip(RoundedCornerShape(cornerRadius))
            .background(surfaceBrushGradient)
    ) {}
}
