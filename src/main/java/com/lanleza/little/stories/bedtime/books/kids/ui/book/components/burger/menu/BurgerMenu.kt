/*
 * Draws a burger button in a column and, beneath it, one row per BurgerButtonType entry, in
 * declaration order, each with a label pill and an icon. The caller owns the animation: isOpen,
 * itemsOffset and itemsAlpha come in, and taps go out through onToggle and onClick. Each row is
 * lifted by its own height times (1 - itemsOffset) times its ordinal plus one, so later rows
 * travel further. With itemsOffset 0.5 and a 40 px row, ERROR_REPORT (ordinal 2) is lifted 0.5 ×
 * 40 × 3 = 60 px. The lift is a graphics-layer move, so the column keeps laying the rows out at
 * their resting places.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.burger.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipBackground
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.resources.R as Res

/**
 * The burger button and, under it, its buttons with their names. The buttons slide down by
 * (1 - itemsOffset) of their height and fade with itemsAlpha; they are there only while open.
 */
@Composable
fun BurgerMenu(
    isOpen: Boolean,
    itemsOffset: Float,
    itemsAlpha: Float,
    onToggle: () -> Unit,
    onClick: (BurgerButtonType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Alignment.End right-aligns the rows under the button, whatever their label widths.
    Column(modifier, horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The background comes before the padding, so the circle takes in the padding. Because the
        // clickable also sits outside the padding, the whole circle is the tap target. It shows no
        // ripple.
        AnimateBurgerButton(
            Modifier
                .background(toolTipBackground, CircleShape)
                .clickable(interactionSource = null, indication = null, onClick = onToggle)
                .padding(ScaleManager.fromConstant(0.02f, 0.012f))
                .semantics { contentDescription = "menu" },
            isOpen
        )
        // The rows stay composed while closed as long as alpha is above zero, so a fade-out can
        // still be drawn. They leave the composition once closed and fully transparent.
        if (isOpen || itemsAlpha > 0f) {
            // The clickable is enabled only while isOpen, so rows that are fading out after
            // closing ignore taps.
            BurgerButtonType.entries.forEach { type ->
                Row(
                    modifier = Modifier
                        .graphicsLayer { translationY = -(1f - itemsOffset) * size.height * (type.ordinal + 1) }
                        .alpha(itemsAlpha)
                        .clickable(enabled = isOpen, interactionSource = null, indication = null) { onClick(type) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The background precedes the padding, so the pill shape covers it.
                    // RoundedCornerShape(50) is 50 percent of the height, which makes capsule
                    // ends.
                    Text(
                        stringResource(type.titleRes()),
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(50))
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                    // The icon is marked decorative, and the label text beside it names the
                    // button.
                    Image(
                        painter = painterResource(type.iconRes()),
                        contentDescription = null,
                        modifier = Modifier.size(ScaleManager.fromConstant(0.1f, 0.06f)).background(toolTipBackground, CircleShape)
                    )
                }
            }
        }
    }
}

/**
 * Gives each button its drawable. The when covers the enum exhaustively, so a new entry does not
 * compile until it gets an icon here.
 */
private fun BurgerButtonType.iconRes() = when (this) {
    BurgerButtonType.CONTENT -> R.drawable.ic_content_burger
    BurgerButtonType.FONT_SIZE -> R.drawable.ic_font_burger
    BurgerButtonType.ERROR_REPORT -> R.drawable.ic_flag_burger
}

/**
 * Gives each button its label from the resources module's strings, imported as Res. Like iconRes,
 * it must cover every entry.
 */
private fun BurgerButtonType.titleRes() = when (this) {
    BurgerButtonType.CONTENT -> Res.string.book_burger_content
    BurgerButtonType.FONT_SIZE -> Res.string.book_burger_fontSize
    BurgerButtonType.ERROR_REPORT -> Res.string.book_burger_errorFound
}
