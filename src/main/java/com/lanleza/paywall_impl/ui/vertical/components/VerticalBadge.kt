package com.lanleza.paywall_impl.ui.vertical.components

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
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.paywall_impl.R

/**
 * Lays out a fixed-size badge: a wreath image at each side edge and a centred column of text
 * between them, with every size taken from ScaleManager calls using constant fractions.
 */
@Composable
fun VerticalBadge(value: String, label: String? = null, bottomText: String, showRating:Boolean = false) {

    // Read once and shared by both wreaths. CenterStart and CenterEnd already swap sides in RTL,
    // and the scaleX values swap with them, so the wreath on the physical left always draws at 1
    // and the one on the right always draws at -1.
    val isRtl: Boolean = LocalLayoutDirection.current == LayoutDirection.Rtl

    // The box height uses the same 0.0938f fraction as each wreath's height, so the wreaths span
    // the full badge height. All three children set their own align, so TopStart never takes
    // effect here.
    Box(
        modifier = Modifier
            .width(ScaleManager.fromConstantWidthPortrait(0.407f))
            .height(ScaleManager.fromConstantPortrait(0.0938f))
        , contentAlignment = Alignment.TopStart
    ) {
        // Wreath, mirrored in RTL layouts
        Image(
            modifier = Modifier
                .graphicsLayer{ scaleX = if (isRtl) -1.0f else 1.0f}
                .align(Alignment.CenterStart)
                .height(ScaleManager.fromConstantPortrait(0.0938f)),
            painter = painterResource(id = R.drawable.badge_wreath),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // Wreath, mirrored in RTL layouts
        Image(
            modifier = Modifier
                .graphicsLayer{ scaleX = if (isRtl) 1.0f else -1.0f}
                .align(Alignment.CenterEnd)
                .height(ScaleManager.fromConstantPortrait(0.0938f)),
            painter = painterResource(id = R.drawable.badge_wreath),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // The small horizontal padding keeps the text column clear of the wreaths' inner edges.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    vertical = 0.dp, horizontal = ScaleManager.fromConstantWidthPortrait(0.0073f)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This is one of four equal-weight spacers. They split the column's leftover height
            // into equal gaps above, between and below the three text rows.
            Spacer(modifier = Modifier.weight(1.0f))
            // Rating stars or the label
            if (showRating) {
                // Bottom alignment keeps stars of different heights level along their lower edge.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Bottom,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The star heights rise to the middle and fall again (0.009, 0.012, 0.018,
                    // 0.012, 0.009), so the middle star is twice the height of the outer ones.
                    RatingStar(ScaleManager.fromConstantPortrait(0.009f))
                    RatingStar(ScaleManager.fromConstantPortrait(0.012f))
                    RatingStar(ScaleManager.fromConstantPortrait(0.018f))
                    RatingStar(ScaleManager.fromConstantPortrait(0.012f))
                    RatingStar(ScaleManager.fromConstantPortrait(0.009f))
                }

            } else {
                // A null label shows no text.
                Text(
                    text = label.orEmpty(),
                    style = MaterialTheme.typography.displayMedium.copy(
                        color = Color.White.copy(alpha = 0.5f), fontSize = ScaleManager.getSizeFontFromConstantPortrait(
                            weight = FontWeight.Bold, 0.0117f
                        ).sp,
                        fontWeight = FontWeight.Bold
                    )
                )

            }

            Spacer(modifier = Modifier.weight(1.0f))

            // The value is the largest row (0.032f against 0.0117f for the other rows) and is
            // fully opaque. ExtraBold is only an argument to the size call, because the copied
            // style keeps displayMedium's own font weight.
            Text(
                text = value, style = MaterialTheme.typography.displayMedium.copy(
                    color = Color.White, fontSize = ScaleManager.getSizeFontFromConstantPortrait(
                        weight = FontWeight.ExtraBold, height = 0.032f
                    ).sp
                )
            )

            Spacer(modifier = Modifier.weight(1.0f))

            // This row uses the same colour, 50% alpha, bold weight and size call as the label, so
            // the top and bottom captions match.
            Text(
                text = bottomText,
                style = MaterialTheme.typography.displayMedium.copy(
                    color = Color.White.copy(alpha = 0.5f), fontSize = ScaleManager.getSizeFontFromConstantPortrait(
                        weight = FontWeight.Bold, 0.0117f
                    ).sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.weight(1.0f))
        }
    }
}

/**
 * Draws one star at the given height. Each star carries its own content description, so
 * accessibility services announce every star separately.
 */
@Composable
fun RatingStar(height: Dp){
    Image(
        modifier = Modifier
            .height(height),
        painter = painterResource(id = R.drawable.vertical_paywall_star),
        contentDescription = "Rating star",
    )
}
