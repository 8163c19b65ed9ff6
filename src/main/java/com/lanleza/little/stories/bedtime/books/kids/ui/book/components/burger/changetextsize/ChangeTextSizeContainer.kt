/*
 * Shows a full-screen overlay for changing text size, which dims the page, fades in a slider and a
 * close button, and slides the button down into place. The `visible` flag drives a LaunchedEffect
 * that runs four parallel 400 ms linear animations on shared Animatable values, and the layout
 * reads those values while drawing. Closing flips the flag, plays the same animations in reverse,
 * and only then calls onCloseClick. The current config and onTextSizeChanged go to
 * ChangeSizeTextSlider unchanged.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.changetextsize

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.dimens.LocalPagesListWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.dimens.rememberPagesListWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.CloseButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun ChangeTextSizeContainer(
    config: TextSizeConfig = TextSizeConfig.DEFAULT,
    onTextSizeChanged: (TextSizeConfig) -> Unit = {},
    onCloseClick: () -> Unit
) {
    // Provides freshly remembered dimens so the read on the next line and the padding values below
    // come from this provider.
    CompositionLocalProvider(LocalPagesListWidgetDimens provides rememberPagesListWidgetDimens()) {
        val dimensProvider = LocalPagesListWidgetDimens.current
        val buttonPaddingHorizontal = dimensProvider.buttonHorizontalPadding
        val buttonPaddingVertical = dimensProvider.buttonVerticalPadding
        val density = LocalDensity.current
        // Converted to pixels because Animatable and IntOffset work in px; at 16dp and density 2
        // this is 32px, so the button starts 64px above its resting place.
        val buttonPaddingVerticalPixels = with(density) { buttonPaddingVertical.toPx() }

        val backgroundAlpha = remember { Animatable(0f) }
        // Starts true so the enter animation runs on first composition; only the close button sets
        // it false, and nothing here sets it back.
        val visible = remember { mutableStateOf(true) }
        val closeButtonAlpha = remember { Animatable(0f) }
        val sliderAlpha = remember { Animatable(0f) }
        val topShift = remember { Animatable(-buttonPaddingVerticalPixels * 2) }

        // Keyed on the flag, so a flip cancels the running effect and its child animations, and
        // the new branch animates on from whatever values were reached.
        LaunchedEffect(visible.value) {
            val duration = 400
            if (visible.value) {
                launch { topShift.animateTo(0f, tween(duration, 0, LinearEasing)) }
                launch { backgroundAlpha.animateTo(0.5f, tween(duration, 0, LinearEasing)) }
                launch { closeButtonAlpha.animateTo(1f, tween(duration, 0, LinearEasing)) }
                launch { sliderAlpha.animateTo(1f, tween(duration, 0, LinearEasing)) }
            } else {
                launch { topShift.animateTo(-buttonPaddingVerticalPixels * 2, tween(duration, 0, LinearEasing)) }
                launch { backgroundAlpha.animateTo(0f, tween(duration, 0, LinearEasing)) }
                launch { closeButtonAlpha.animateTo(0f, tween(duration, 0, LinearEasing)) }
                launch { sliderAlpha.animateTo(0f, tween(duration, 0, LinearEasing)) }
                // Waits the full duration so the fade-out finishes before onCloseClick; if the
                // composable leaves composition earlier, this coroutine is cancelled and the
                // callback is not made.
                launch {
                    delay(duration.toLong())
                    onCloseClick()
                }
            }
        }

        Box(
            Modifier
                .fillMaxSize()
                .clickable(interactionSource = null, indication = null) { },
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = backgroundAlpha.value))
            )
            ChangeSizeTextSlider(
                Modifier
                    .align(Alignment.TopCenter)
                    .alpha(sliderAlpha.value),
                config,
                onTextSizeChanged
            )
            // Declared after the slider so it is drawn on top of it.
            CloseButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = buttonPaddingHorizontal,
                        top = buttonPaddingVertical
                    )
                    .offset {
                        // Reading topShift inside the offset lambda defers the state read to
                        // placement, so the slide re-places the button without recomposing it.
                        IntOffset(
                            0,
                            topShift.value.roundToInt()
                        )
                    }
                    .alpha(closeButtonAlpha.value),
                onClick = { visible.value = false }
            )
        }
    }

}
