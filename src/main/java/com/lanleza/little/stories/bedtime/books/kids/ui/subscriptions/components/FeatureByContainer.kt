/*
 * Shows a "featured by" badge image chosen by the device language, with a centered white caption
 * below it that states the featured partner count. After layout, the badge writes its pixel width
 * into remembered state. That change triggers recomposition, so the caption is sized to the same
 * width as the badge. All paddings, heights and text size come from the current
 * LocalSubscriptionsDimens.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.R as AppR
import com.lanleza.little.stories.bedtime.books.kids.data.extensions.replaceZeroWidthSpaceWithNewline
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.dimens.LocalSubscriptionsDimens

import java.util.Locale

@Composable
fun FeatureByContainer(
    modifier: Modifier = Modifier,
    featuredPartnerCount: Int,
) {
    // Badge width in pixels. It starts at 0, so on the first frame the caption has zero width
    // until onGloballyPositioned stores the measured value and recomposition runs.
    val partnerIntWidth = remember { mutableIntStateOf(0) }

    // featuredPartnerCount is passed as the format argument of the string resource, and the result
    // then goes through replaceZeroWidthSpaceWithNewline before display.
    val featuredPartnerSocialProofText = stringResource(
        id = R.string.subscription_featured_socialProof_title,
        featuredPartnerCount
    )
        .replaceZeroWidthSpaceWithNewline()

    val subscriptionsDimens = LocalSubscriptionsDimens.current

    Column(
        modifier = modifier
            .padding(start = subscriptionsDimens.featuredByStartPaddingWidth),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Matching uses only the language part of the default locale, so a de-AT device gets the
        // de badge and any unlisted language, such as ko, gets the en badge.
        Image(
            painter = painterResource(
                id = when (Locale.getDefault().language) {
                    "ar" -> AppR.drawable.featured_by_google_ar
                    "de" -> AppR.drawable.featured_by_google_de
                    "es" -> AppR.drawable.featured_by_google_es
                    "fr" -> AppR.drawable.featured_by_google_fr
                    "in" -> AppR.drawable.featured_by_google_in
                    "it" -> AppR.drawable.featured_by_google_it
                    "ja" -> AppR.drawable.featured_by_google_ja
                    "ms" -> AppR.drawable.featured_by_google_ms
                    "nl" -> AppR.drawable.featured_by_google_nl
                    "pl" -> AppR.drawable.featured_by_google_pl
                    "pt" -> AppR.drawable.featured_by_google_pt
                    "ru" -> AppR.drawable.featured_by_google_ru
                    "sv" -> AppR.drawable.featured_by_google_sv
                    "pt-BR" -> AppR.drawable.featured_by_google_pt
                    // default if not found
                    else -> AppR.drawable.featured_by_google_en
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .height(subscriptionsDimens.featuredByImageHeight)
                .onGloballyPositioned { partnerIntWidth.intValue = it.size.width }
        )

        // Vertical gap between the badge and the caption, taken from the shared dimensions.
        Spacer(modifier = Modifier.height(subscriptionsDimens.featuredBySpacerHeight))

        // The stored pixel width is converted to dp with the current density, so a 300 px badge at
        // density 2.0 gives a 150 dp caption that wraps within the badge. The font size reuses the
        // dimension's numeric value as sp.
        Text(
            text = featuredPartnerSocialProofText,
            modifier = Modifier
                .width(with(LocalDensity.current) { partnerIntWidth.intValue.toDp() }),
            style = MaterialTheme.typography.displayMedium.copy(
                color = Color.White,
                fontSize = subscriptionsDimens.featuredByTextSize.value.sp,
                textAlign = TextAlign.Center
            )
        )
    }
}
