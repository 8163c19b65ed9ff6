/*
 * Shows a dimmed full-screen overlay holding a panel with a title, two choice buttons and a close
 * icon, and reports the user's choice as a BookNavigateDialogType. On first composition the panel
 * slides down into place while the whole overlay fades in. Every exit, from the buttons or from
 * the close icon, goes through dismissDialog, which plays the reverse animation and calls
 * onDismiss only after it has run. Every size, padding, corner radius and font size comes from
 * ScaleManager.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.dialog

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.lanleza.little.stories.bedtime.books.kids.uikit.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.CloseBookButtons
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipBackground
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipTextColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BookNavigateDialog(
    title: String,
    beginningButtonText: String,
    libraryButtonText: String,
    onDismiss: (type: BookNavigateDialogType) -> Unit,
){
    // Each dimension is derived by ScaleManager from a pair of constants rather than fixed dp
    // values.
    val paddingSca = ScaleManager.fromConstant(0.035f, 0.056f)
    val topPadding = ScaleManager.fromConstant(0.058f, 0.0934f)
    val bottomPadding = ScaleManager.fromConstant(0.058f, 0.0934f)
    val boxWidth = ScaleManager.fromConstantWidth(0.4f, 0.394f)
    val boxCorner = ScaleManager.fromConstant(0.0244f, 0.0389f)
    val textSizeSca = ScaleManager.getSizeFontFromConstant(
        fontWeight = FontWeight.SemiBold,
        sizeMdl = 0.0268f,
        sizeXXL = 0.0428f
    )
    val icSizeSca = ScaleManager.fromConstant(0.018f, 0.0295f)
    val icPaddingSca = ScaleManager.fromConstant(0.019f, 0.0311f)
    // Only the raw number is kept, and it is used directly as the pixel offset in IntOffset below.
    val animationDistance = ScaleManager.fromConstant(0.2f, 0.2f).value
    // Starts negative so the panel begins shifted upward. For example, with a value of 40 the
    // first frame is drawn at y = -40 px and moves to 0.
    val slideOffset = remember{ Animatable(-animationDistance) }
    val alphaAnimatable = remember{ Animatable(0.0f) }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the entry animation runs once. The two launches let the slide and the fade
    // play side by side over the same 500 ms.
    LaunchedEffect(Unit) {
        scope.launch { slideOffset.animateTo(0f, animationSpec = tween(500, easing = LinearEasing)) }
        scope.launch { alphaAnimatable.animateTo(1f, animationSpec = tween(500, easing = LinearEasing)) }
    }

    // Plays the exit animation, then reports the chosen action
    val dismissDialog: (BookNavigateDialogType) -> Unit =
        remember(scope, slideOffset, animationDistance, alphaAnimatable, onDismiss) {
            { type ->
                scope.launch {
                    launch {
                        slideOffset.animateTo(-animationDistance, animationSpec = tween(500, easing = LinearEasing))
                    }
                    launch {
                        alphaAnimatable.animateTo(0f, animationSpec = tween(500, easing = LinearEasing))
                    }
                    // The delay matches the 500 ms tweens, so onDismiss runs only after the exit
                    // animation has visually finished. The two animations run in parallel with
                    // this wait.
                    delay(500)
                    onDismiss(type)
                }
            }
        }

    // The alpha applies to the whole overlay, so the black scrim fades together with the panel.
    Box(
        Modifier.Companion
            .alpha(alphaAnimatable.value)
            .fillMaxSize()
            // Swallows clicks so they don't reach the content behind the dialog
            .clickable(interactionSource = null, indication = null) { }
            .background(color = Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Companion.Center
    ){
        // The lambda form of offset reads slideOffset while the panel is being placed on screen,
        // and the Float is truncated to whole pixels.
        Box(
            modifier = Modifier
                .offset{ IntOffset(0, slideOffset.value.toInt()) }
                .background(
                    color = Color.Transparent,
                    shape = RoundedCornerShape(boxCorner)
                )
                .zIndex(1.0f),
            contentAlignment = Alignment.TopStart
        ){
            // The panel's width is fixed by boxWidth, and its height follows its content and
            // spacers.
            Column(
                modifier = Modifier
                    .width(boxWidth)
                    .background(
                        color = toolTipBackground,
                        shape = RoundedCornerShape(boxCorner)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.Companion.height(topPadding))
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineLarge.copy(
                        color = toolTipTextColor,
                        fontSize = textSizeSca.value.sp
                    )
                )
                Spacer(modifier = Modifier.Companion.height(paddingSca))
                // Receives dismissDialog, so either button choice also plays the exit animation
                // before it is reported.
                CloseBookButtons(
                    beginningButtonText,
                    libraryButtonText,
                    dismissDialog
                )
                Spacer(modifier = Modifier.Companion.height(bottomPadding))
            }
            // Declared after the Column in the same Box, so it is drawn on top at the panel's
            // top-left corner. The click has no ripple.
            Box(
                Modifier.Companion
                    .align(Alignment.TopStart)
                    .clickable(interactionSource = null, indication = null) {
                        dismissDialog(BookNavigateDialogType.CLOSE)
                    },
                contentAlignment = Alignment.TopStart
            ){
                // Padding comes before size, so the tappable area is the icon plus icPaddingSca on
                // every side.
                Image(
                    modifier = Modifier
                        .padding(icPaddingSca)
                        .size(icSizeSca),
                    painter = painterResource(id = R.drawable.ic_close_transparent),
                    contentDescription = "close"
                )
            }

        }
    }

}
