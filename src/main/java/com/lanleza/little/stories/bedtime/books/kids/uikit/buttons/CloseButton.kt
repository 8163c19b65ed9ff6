/*
 * Draws the close drawable as a clickable icon that fades slightly while pressed, reading the
 * press state from a remembered interaction source that the click modifier feeds.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import com.lanleza.little.stories.bedtime.books.kids.uikit.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Composable
fun CloseButton(
    modifier: Modifier,
    pressFeedback: Boolean = true,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recomposition; a fresh one each time would lose the
    // pressed state.
    val interaction = remember { MutableInteractionSource() }
    // When pressFeedback is false, clickable gets null and uses its own source, so this one never
    // sees a press and alpha stays 1.
    val isPressed by interaction.collectIsPressedAsState()

    val iconSource: Painter = painterResource(id = R.drawable.ic_close)
    // Color.Unspecified applies no tint, so the drawable keeps its own colors.
    Icon(
        painter = iconSource,
        contentDescription = "close",
        modifier = modifier
            .clickable(
                interactionSource = if (pressFeedback) interaction else null,
                indication = null,
                onClick = onClick)
            .height(ScaleManager.fromConstant(0.061f, 0.097f))
            .graphicsLayer {
                // Pressed draws at 80% opacity, otherwise fully opaque; with indication null this
                // is the only visible press effect.
                alpha = if (isPressed) 0.8f else 1f
            },
        tint = Color.Unspecified
    )
}
