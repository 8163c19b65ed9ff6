/*
 * Draws a gradient text button whose colours, glow and alpha follow its pressed and enabled state.
 * One remembered interaction source feeds both the pressed check that picks the gradient and the
 * clickable, so pressing swaps in selectedColors when the type has them.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font sizes for the button's text; Big is the only size.
 */
enum class GlowButtonSize(val fontSize: TextUnit) {
    Big(20.sp)
}

/**
 * A text button filled with the type's gradient and lit by a glow of its first colour that reaches
 * glowRadius px beyond its edge. A disabled button is drawn at half alpha and takes no clicks.
 */
@Composable
fun GlowButton(
    modifier: Modifier,
    text: String,
    glowRadius: Float,
    cornerRadius: Dp,
    type: GlowButtonType,
    size: GlowButtonSize,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // A type without selectedColors keeps its normal gradient while pressed; colors.first() below
    // needs a non-empty list.
    val colors = if (isPressed) type.selectedColors ?: type.colors else type.colors
    val shape = RoundedCornerShape(cornerRadius)
    // glowRadius is in pixels; converting it to dp keeps the glow the same size on screens of any
    // density. E.g. 24 px at density 3 gives 8 dp.
    val glow = with(LocalDensity.current) { glowRadius.toDp() }

    // alpha comes first, so it dims the glow too; clip = false lets the shadow draw outside the
    // shape, and indication = null removes the ripple.
    Box(
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .shadow(glow, shape, clip = false, ambientColor = colors.first(), spotColor = colors.first())
            .background(Brush.verticalGradient(colors), shape)
            .clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = Color.White, fontSize = size.fontSize, fontWeight = FontWeight.Bold)
    }
}
