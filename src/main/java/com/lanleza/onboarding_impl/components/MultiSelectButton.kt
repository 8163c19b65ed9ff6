/*
 * Draws one onboarding choice as a rounded pill that calls onClick when tapped. The caller owns
 * isSelected, and everything drawn here follows it: the fill fades between two colors, the outline
 * appears, the tick icon swaps and the text uses a stronger style while selected.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography

/** A choice among several on the onboarding steps, ticked while selected. */
@Composable
fun MultiSelectButton(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The fill re-targets whenever isSelected flips, so a tap fades it over 200 ms rather than
    // switching at once. The label only names the animation for tooling.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) {
            Color(0xFF2EAEFF).copy(alpha = 0.3f)
        } else {
            Color(0xFFACAFFF).copy(alpha = 0.15f)
        },
        animationSpec = tween(200),
        label = "backgroundColor"
    )

    val textColor = Color.White

    val buttonShape = RoundedCornerShape(32.dp)
    // An unselected pill gets the empty Modifier, so the chain below keeps the same shape either
    // way. Only a selected pill gets the 1 dp outline, drawn in the same rounded shape as the
    // clip.
    val border = if (isSelected) Modifier.border(1.dp, Color(0xFF2EAEFF), buttonShape) else Modifier

    // The clip comes first so the fill is rounded. The border follows the background so it is
    // drawn over the fill. Padding comes last so the 16 dp inset lies inside the colored, tappable
    // area. Setting indication to null removes the press ripple, so the color change is the only
    // feedback.
    Box(
        modifier = modifier
            .clip(buttonShape)
            .background(backgroundColor)
            .then(border)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(
                    id = if (isSelected) R.drawable.ic_check_mark_on else R.drawable.ic_check_mark_off
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Long labels wrap to at most three lines and then end in an ellipsis. Only the
            // typography style depends on selection; the color is white in both cases.
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style =  if(isSelected) TabletTypography.labelSmallStrong.copy(color = textColor)
                else TabletTypography.labelSmallMedium.copy(color = textColor)
            )
        }
    }
}
