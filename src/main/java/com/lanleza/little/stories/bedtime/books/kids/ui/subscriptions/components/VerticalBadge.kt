package com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/**
 * Fixed-size badge: a wreath on each side and three lines of text centred between them. All sizes
 * come from ScaleManager portrait fractions, so the badge scales with the screen. The star row
 * replaces topText when showStars is true, so topText is only read when showStars is false.
 */
@Composable
fun VerticalBadge(
    value: String,
    topText: String?=null,
    bottomText: String,
    showStars: Boolean = false,
) {

    // Main Box that contains all elements
    Box(
        modifier = Modifier
            .width(width = ScaleManager.fromConstantWidthPortrait(0.407f, false))
            .height(ScaleManager.fromConstantPortrait(0.0938f, fontSize = false))
    ) {
        // Wreath image on the left side
        Image(
            painter = painterResource(id = R.drawable.badge_wreath),
            contentDescription = "Background Image",
            modifier = Modifier
                .align(Alignment.CenterStart) // Placed at the start of the Box
                .height(ScaleManager.fromConstantPortrait(0.0938f, fontSize = false)),
            contentScale = ContentScale.Crop // Ensures image fills the available space
        )

        // Same wreath mirrored horizontally on the right side
        Image(
            painter = painterResource(id = R.drawable.badge_wreath),
            contentDescription = "Background Image",
            modifier = Modifier
                .graphicsLayer { scaleX = -1f }
                .align(Alignment.CenterEnd)
                .height(ScaleManager.fromConstantPortrait(0.0938f, fontSize = false)),
            // Placed at the end of the Box
            contentScale = ContentScale.Crop // Ensures image fills the available space
        )

        // Column that contains the texts
        Column(
            modifier = Modifier
                .align(Alignment.Center) // Centers the content of the Column within the Box
                .padding(
                    // Adds padding based on the scale factor
                    horizontal = ScaleManager.fromConstantWidthPortrait(0.0073f, false)
                ),
            verticalArrangement = Arrangement.Top, // Stacks elements from the top
            horizontalAlignment = Alignment.CenterHorizontally // Centers elements horizontally
        ) {
            // The four equal-weight spacers share whatever height the texts leave, keeping the
            // gaps above, between and below the texts equal.
            Spacer(modifier = Modifier.weight(1f))
            // Either a row of rating stars or the top text with reduced opacity and bold style
            if (showStars)
                // Bottom alignment puts the stars on one baseline, so their differing heights form
                // a curve that rises toward the middle.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Heights run 0.009, 0.012, 0.018, 0.012, 0.009, which is roughly 1 : 1.33 : 2
                    // from edge to centre. Keep the list symmetric, or the curve tilts to one
                    // side.
                    RatingStar(height = ScaleManager.fromConstantPortrait(0.009f, false))
                    RatingStar(height = ScaleManager.fromConstantPortrait(0.012f, false))
                    RatingStar(height = ScaleManager.fromConstantPortrait(0.018f, false))
                    RatingStar(height = ScaleManager.fromConstantPortrait(0.012f, false))
                    RatingStar(height = ScaleManager.fromConstantPortrait(0.009f, false))
                }
            else Text(
                text = topText.orEmpty(),
                style = MaterialTheme.typography.displayMedium.copy(
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = ScaleManager.getSizeFontFromConstantPortrait(FontWeight.Bold, 0.0117f, false).sp,
                    fontWeight = FontWeight.Bold
                )
            )

            // Second of the four equal gaps, between the top line and the value.
            Spacer(modifier = Modifier.weight(1f))
            // Main value text with custom styling
            Text(
                text = value,
                style = MaterialTheme.typography.displayMedium.copy(
                    color = Color.White,
                    fontSize = ScaleManager.getSizeFontFromConstantPortrait(
                        FontWeight.ExtraBold,
                        0.032f,
                        false
                    ).sp
                ),
            )

            Spacer(modifier = Modifier.weight(1f))

            // Bottom text with reduced opacity and bold style
            Text(
                text = bottomText,
                style = MaterialTheme.typography.displayMedium.copy(
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = ScaleManager.getSizeFontFromConstantPortrait(FontWeight.Bold, 0.0117f, false).sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // The last gap balances the first, keeping the text block centred vertically.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Only the height is set, so the width follows the drawable's own aspect ratio.
 */
@Composable
fun RatingStar(height: Dp) {
    Image(
        painter = painterResource(id = R.drawable.vertical_paywall_star),
        contentDescription = "Rating star",
        modifier = Modifier.height(height)
    )
}
