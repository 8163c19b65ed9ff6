/*
 * Lays out the paywall's three footer links in one full-width row: terms of use, restore purchases
 * and privacy policy, in that order from left to right. Each link is drawn by BottomButtons and
 * forwards its tap to the matching callback. The middle link is yellow and the outer two are light
 * blue.
 */
package com.lanleza.paywall_impl.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.lightBlueColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.yellowColor

/**
 * horizontalPadding is applied after fillMaxWidth, so the links share the full width minus twice
 * that padding, which is 32 dp with the default.
 */
@Composable
internal fun CenteredBottomButtons(
    onTermsOfUseClick: () -> Unit,
    onRestorePurchasesClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 16.dp,
) {
    // Each child has weight 1f, so the width is split into equal thirds: in a 360 dp row, each
    // link gets (360 − 32) / 3 ≈ 109.3 dp. SpaceEvenly then has no space left to spread out.
    // CenterVertically lines up links that wrap onto different numbers of lines.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BottomButtons(
            text = stringResource(id = R.string.subscription_termsOfuse),
            color = lightBlueColor,
            onClick = onTermsOfUseClick,
            modifier = Modifier.weight(1f)
        )
        // This is the only link drawn in yellowColor, which sets it apart from the two policy
        // links beside it.
        BottomButtons(
            text = stringResource(id = R.string.subscription_restorePurchases),
            color = yellowColor,
            onClick = onRestorePurchasesClick,
            modifier = Modifier.weight(1f)
        )
        BottomButtons(
            text = stringResource(id = R.string.subscription_privacyPolicy),
            color = lightBlueColor,
            onClick = onPrivacyPolicyClick,
            modifier = Modifier.weight(1f)
        )
    }
}
