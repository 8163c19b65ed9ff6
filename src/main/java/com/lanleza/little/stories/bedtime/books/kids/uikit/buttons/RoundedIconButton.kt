/*
 * Draws a tappable circle filled with the type's gradient, with a white icon centred in it. One
 * remembered interaction source drives both the press animation and the clickable, so pressing
 * shrinks the button and swaps in selectedColors when the type has them.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * A round gradient button around a white icon. The circle is 1.6 times the icon, as in
 * RoundedGradientButton; while pressed the whole button shrinks to pressedScale.
 */
@Composable
fun RoundedIconButton(
    modifier: Modifier,
    iconRes: Int,
    onClick: () -> Unit,
    buttonType: GlowButtonType,
    iconSize: Dp,
    pressedScale: Float,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Animates toward pressedScale over 100 ms on press and back to 1 on release; e.g. a
    // pressedScale of 0.9 shrinks a 40 dp circle to 36 dp on screen.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) pressedScale else 1f,
        animationSpec = tween(durationMillis = 100),
        label = "pressedScale"
    )
    val colors = if (isPressed) buttonType.selectedColors ?: buttonType.colors else buttonType.colors

    // graphicsLayer comes first, so the scaling only changes drawing: the layout size stays
    // iconSize * 1.6 and neighbours do not move. E.g. an iconSize of 25 dp gives a 40 dp circle.
    Box(
        modifier = modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .size(iconSize * 1.6f)
            .clip(CircleShape)
            .background(Brush.verticalGradient(colors))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Tinted white whatever the drawable's own colours are; contentDescription is null, so the
        // button has no spoken label of its own.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            tint = Color.White
        )
    }
}
