/*
 * Draws a circular button with a vertical gradient taken from a GlowButtonType and an optional
 * centered icon. One interaction source supplies the press state that picks the gradient colors,
 * the shadow elevation or glow opacity, and the icon tint, so all of them change together while
 * the button is held. Sizes fall back to ScaleManager values when none are passed.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Composable
fun RoundedGradientButton(
    iconRes: Int? = null,
    iconTint: Color? = null,
    enabledIconRes: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    modifier: Modifier,
    colorsType: GlowButtonType,
    glow: Boolean = false,
    iconHeight: Dp? = null,
    iconAspectRatio: Float = 1f,
    size: Dp? = null
) {

    // The same source is handed to clickable below, which is what lets isPressed turn true.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // When pressed, selectedColors are used if the type has them, otherwise the normal colors.
    // When disabled, every color's alpha is set to 0.5, so opaque white becomes half transparent.
    val gradientColors = if (isPressed) {
        colorsType.selectedColors ?: colorsType.colors
    } else {
        colorsType.colors
    }.let { colors ->
        if (enabled) colors else colors.map { it.copy(alpha = 0.5f) }
    }

    // The infinite end y makes the gradient run top to bottom across whatever height is drawn.
    val gradient = Brush.linearGradient(
        colors = gradientColors,
        start = Offset.Zero,
        end = Offset(0f, Float.POSITIVE_INFINITY)
    )

    // An explicit tint wins even when disabled. Without one, the icon is white, or white with 0xCC
    // alpha when disabled.
    val iconColor = iconTint ?: if (enabled) Color.White else Color(0xCCFFFFFF)
    val buttonSize = size ?: ScaleManager.fromConstant(0.0869f, 0.1386f)
    val iconSize = iconHeight ?: ScaleManager.fromConstant(0.0532f, 0.0849f)

    // Elevation drops to 0 while pressed so the shadow vanishes. It is used only when glow is
    // false.
    val elevation = if (isPressed) 0.dp else 4.dp
    // Glow opacity animates between 0.5 and 0.3 over 100 ms and is read only inside drawBehind.
    val alpha by animateFloatAsState(
        targetValue = if (isPressed) 0.3f else 0.5f,
        animationSpec = tween(durationMillis = 100)
    )

    val shadowModifier = if (!glow) {
        Modifier.shadow(
            elevation = elevation,
            shape = RoundedCornerShape(100)
        )
    } else {
        // The glow circle and its fade share one radius, half the button plus 15 px. A 60 px
        // button gives 45 px. This sits before clip in the chain, so the glow is not cut to the
        // circle.
        Modifier
            .graphicsLayer {
                shadowElevation = 0f
            }
            .drawBehind {
                // Glow reaches 15px beyond the button's edge
                drawCircle(
                    brush = Brush.radialGradient(
                        colors = listOf(Color(0xFFE6B43F).copy(alpha = alpha), Color.Transparent),
                        center = this.center,
                        radius = buttonSize.toPx() / 2 + 15f
                    ),
                    radius = buttonSize.toPx() / 2 + 15f,
                    center = this.center
                )
            }
    }
    // There is no ripple, so feedback comes only from the press-state changes. Clicks stay active
    // even when enabled is false, so onClick still runs.
    Box(
        modifier = modifier
            .then(shadowModifier)
            .size(buttonSize)
            .clip(CircleShape)
            .background(
                brush = gradient
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {

        if (iconRes != null) {
            // enabledIconRes replaces iconRes only when enabled. Nothing is drawn if iconRes is
            // null, even when enabledIconRes is set.
            val iconToUse = if (enabled && enabledIconRes != null) {
                enabledIconRes
            } else {
                iconRes
            }

            Icon(
                painter = painterResource(iconToUse),
                contentDescription = null,
                modifier = Modifier
                    .height(iconSize)
                    .aspectRatio(iconAspectRatio)
                    .align(Alignment.Center),
                tint = if (isPressed) iconColor.copy(alpha = 0.8f) else iconColor
            )
        }

    }
}
