/*
 * Draws a text label that works as a button: underlined, centered text in the theme's
 * headlineLarge style, which calls the given callback when the text is tapped.
 */
package com.lanleza.paywall_impl.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.lanleza.paywall_impl.dimens.LocalPaywallDimens

@Composable
internal fun BottomButtons(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Reads the dimensions from the nearest LocalPaywallDimens provider; bottomButtonTextSize is a
    // plain number turned into sp, so a value of 14 gives 14.sp.
    val paywallDimens = LocalPaywallDimens.current
    // clickable is chained after the caller's modifier, so the tap area sits inside any padding
    // the caller adds; copy() keeps headlineLarge's other settings.
    Text(
        text = text,
        modifier = modifier.clickable(onClick = onClick),
        style = MaterialTheme.typography.headlineLarge.copy(
            color = color,
            fontSize = paywallDimens.bottomButtonTextSize.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    )
}
