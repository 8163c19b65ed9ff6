/*
 * Lays out a tablet paywall strip with two wreath-framed badges side by side: one stacks three
 * trust-factor strings, the other places a row of stars above two rating strings. All text and
 * images come from resources, so the composable takes no parameters and holds no state. The only
 * input it reads is the ambient layout direction, which decides how each wreath image is flipped.
 * TabletRatingStar is a private helper that only sizes the shared star drawable by height.
 */
package com.lanleza.paywall_impl.ui.tablet.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.LocalLayoutDirection

import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.paywall_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR

/**
 * Wreath trust section row.
 *
 * Uses the badge_wreath asset, mirrored via [graphicsLayer] depending on layout direction.
 * The first wreath pair frames the trust factor texts, the second pair frames
 * the star rating, rating value and average rating caption.
 */
@Composable
fun TabletTrustBadges() {
    // Read from the CompositionLocal during composition. Row already places its children right to
    // left under RTL, so the first wreath ends up on the right; the sign choices below flip each
    // image again to match that reordering.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The first positional parameter of Color.copy is alpha, so this is white at 50% opacity. It
    // is used for the caption lines, while the headline values stay fully opaque.
    val mutedColor = Color.White.copy(0.5f)

    // The bare Modifier and Arrangement.Start make the row wrap its content, so the caller decides
    // where it sits. Its width is the four wreaths, the two text columns and the spacers (24 + 24
    // + 22 + 24 + 24 = 118dp). Each wreath fixes only its height at 116dp, so its width follows
    // the drawable's aspect ratio, and all four stay the same size.
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // LEFT WREATH — mirrored for RTL
        Image(
            painter = painterResource(R.drawable.badge_wreath),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
                .height(116.dp),
            contentScale = ContentScale.Crop
        )

        Spacer(Modifier.width(24.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The caption-headline-caption stack uses gaps of 16dp above the value and 18dp below
            // it, so the spacing is not symmetric.
            Text(
                text = stringResource(ResourcesR.string.subscriptionVertical_trustFactor_topDescription),
                color = mutedColor,
                style = TabletTypography.caption
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(ResourcesR.string.subscriptionVertical_trustFactor_value),
                color = Color.White,
                style = TabletTypography.headline
            )
            Spacer(Modifier.height(18.dp))
            Text(
                text = stringResource(ResourcesR.string.subscriptionVertical_trustFactor_bottomDescription),
                color = mutedColor,
                style = TabletTypography.caption
            )
        }

        Spacer(Modifier.width(24.dp))

        // RIGHT WREATH — mirrored for LTR so the curve faces inward
        Image(
            painter = painterResource(R.drawable.badge_wreath),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { scaleX = if (isRtl) 1f else -1f }
                .height(116.dp),
            contentScale = ContentScale.Crop
        )

        // A 22dp gap separates the two badge groups, slightly tighter than the 24dp between each
        // wreath and the content it frames.
        Spacer(Modifier.width(22.dp))

        // LEFT WREATH (ratings section) — mirrored for RTL
        Image(
            painter = painterResource(R.drawable.badge_wreath),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
                .height(116.dp),
            contentScale = ContentScale.Crop
        )

        Spacer(Modifier.width(24.dp))

        // RATING BLOCK
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Alignment.Bottom lines the stars up along their lower edges, so heights of 10, 15,
            // 20, 15 and 10dp rise to a peak at the centre. The spacers of 3, 4, 4 and 3dp mirror
            // that shape.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                TabletRatingStar(heightDp = 10.dp)
                Spacer(Modifier.width(3.dp))
                TabletRatingStar(heightDp = 15.dp)
                Spacer(Modifier.width(4.dp))
                TabletRatingStar(heightDp = 20.dp)
                Spacer(Modifier.width(4.dp))
                TabletRatingStar(heightDp = 15.dp)
                Spacer(Modifier.width(3.dp))
                TabletRatingStar(heightDp = 10.dp)
            }
            // Tighter than the 16dp used under the trust caption, since the top item here is the
            // star row rather than text.
            Spacer(Modifier.height(13.dp))
            Text(
                text = stringResource(ResourcesR.string.subscriptionVertical_ratingValue),
                color = Color.White,
                style = TabletTypography.headline
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(ResourcesR.string.subscriptionVertical_avgRating),
                color = mutedColor,
                style = TabletTypography.caption
            )
        }

        Spacer(Modifier.width(24.dp))

        // RIGHT WREATH (ratings section) — mirrored for LTR
        Image(
            painter = painterResource(R.drawable.badge_wreath),
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer { scaleX = if (isRtl) 1f else -1f }
                .height(116.dp),
            contentScale = ContentScale.Crop
        )
    }
}

// ─── Tablet star helper ───────────────────────────────────────────────────────

@Composable
private fun TabletRatingStar(heightDp: Dp) {
    // Only the height is set, so the width scales with the drawable. The null contentDescription
    // leaves each star out of accessibility; the rating value text below carries the meaning.
    Image(
        painter = painterResource(R.drawable.vertical_paywall_star),
        contentDescription = null,
        modifier = Modifier.height(heightDp)
    )
}
