/*
 * Draws one way of enjoying stories as a rounded card that calls onClick when tapped; the caller
 * owns selected. The card shows a tick, the label and a picture chosen by value. Its fill
 * animates, its outline appears and the tick and picture switch to their selected variants as
 * selected changes.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.onboarding_impl.model.EnjoyStoriesValue

/** A choice with the picture of its way to enjoy stories, ticked while selected. */
@Composable
fun MultiSelectWithImageButton(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    value: EnjoyStoriesValue,
    modifier: Modifier = Modifier
) {
    // When selected flips, the fill fades to the new target over 200 ms instead of switching in
    // one frame.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) {
            Color(0xFF2EAEFF).copy(alpha = 0.3f) // Semi-transparent light blue
        } else {
            Color(0xFFACAFFF).copy(alpha = 0.15f) // Semi-transparent light lavender
        },
        animationSpec = tween(200),
        label = "backgroundColor"
    )

    val shape = RoundedCornerShape(32.dp)
    
    // Get image based on value
    val imageRes = if (selected) {
        // Both when blocks are expressions over every EnjoyStoriesValue. Adding a value to the
        // enum stops compilation until it gets both a selected and an unselected picture here.
        when (value) {
            EnjoyStoriesValue.READ_STORIES -> painterResource(id = R.drawable.image_read_selected)
            EnjoyStoriesValue.LISTEN_STORIES -> painterResource(id = R.drawable.image_listen_selected)
            EnjoyStoriesValue.RECORD_VOICES -> painterResource(id = R.drawable.image_record_selected)
        }
    } else {
        when (value) {
            EnjoyStoriesValue.READ_STORIES -> painterResource(id = R.drawable.image_read)
            EnjoyStoriesValue.LISTEN_STORIES -> painterResource(id = R.drawable.image_listen)
            EnjoyStoriesValue.RECORD_VOICES -> painterResource(id = R.drawable.image_record)
        }
    }

    // Every card is 120 dp tall whatever its label, so cards of different lengths line up. The
    // clip comes before the background so the fill is rounded, and the outline is drawn over the
    // fill. Padding comes last, inside the colored, tappable area. There is no ripple, so the
    // color change is the only press feedback.
    Box(
        modifier = modifier
            .height(120.dp)
            .clip(shape)
            .background(backgroundColor)
            .then(
                if (selected) {
                    Modifier.border(1.dp, Color(0xFF2EAEFF), shape)
                } else {
                    Modifier
                }
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Checkbox
            Image(
                painter = painterResource(
                    id = if (selected) {
                        R.drawable.ic_check_mark_on
                    } else {
                        R.drawable.ic_check_mark_off
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            
            Spacer(modifier = Modifier.width(12.dp))
            
            // In this row the tick (24 dp), the two spacers (12 dp each) and the picture (110 dp)
            // take a fixed 158 dp of width. weight(1f) gives the text box whatever is left, so
            // long labels wrap or ellipsize and never push the picture out.
            Box(modifier = Modifier.weight(1f)) {
                // Transparent text (behind)
                Text(
                    text = text,
                    style = TabletTypography.labelMediumStrong.copy(
                        color = Color.Transparent,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
                
                // Visible text (front)
                Text(
                    text = text,
                    style = if (selected) {
                        TabletTypography.labelMediumStrong.copy(
                            color = Color.White,
                        )
                    } else {
                        // The unselected label keeps the same style but forces SemiBold weight.
                        // Its color is the same white as the selected label.
                        TabletTypography.labelMediumStrong.copy(
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                        )
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }

            Spacer(modifier = Modifier.width(12.dp))
            
            // Image
            Image(
                painter = imageRes,
                contentDescription = null,
                modifier = Modifier
                    .width(110.dp)
                    .height(90.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
