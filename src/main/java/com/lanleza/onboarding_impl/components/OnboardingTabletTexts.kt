/*
 * Lays out tablet onboarding steps for both orientations. In landscape, OnboardingTabletImageStep
 * puts the illustration and an OnboardingTabletTexts block side by side, each weighted to half the
 * row. In portrait it stacks the texts above the image, and the image takes the height that is
 * left. The texts switch alignment and top padding on the same isLandscape flag, so the two parts
 * always agree.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography

/**
 * A tablet step's title and subtitle: start-aligned beside the step's content in landscape,
 * centred above it in portrait.
 */
@Composable
internal fun OnboardingTabletTexts(title: String, subtitle: String, isLandscape: Boolean, modifier: Modifier = Modifier) {
    // Applies to both texts. In portrait the column also centres the block, so wrapped lines and
    // the block itself sit in the middle.
    val textAlign = if (isLandscape) TextAlign.Start else TextAlign.Center
    // In landscape the row already centres the block vertically, so only portrait adds the 48 dp
    // top gap.
    Column(
        modifier = modifier.padding(top = if (isLandscape) 0.dp else 48.dp, start = 48.dp, end = 48.dp),
        horizontalAlignment = if (isLandscape) Alignment.Start else Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = TabletTypography.headline.copy(color = Color.White), textAlign = textAlign)
        Spacer(Modifier.height(16.dp))
        Text(text = subtitle, style = TabletTypography.body.copy(color = Color.White.copy(alpha = 0.8f)), textAlign = textAlign)
    }
}

/** A tablet step made of an illustration and its texts: side by side in landscape, stacked in portrait. */
@Composable
internal fun OnboardingTabletImageStep(
    painter: Painter,
    imageDescription: String,
    title: String,
    subtitle: String,
    isLandscape: Boolean,
    modifier: Modifier = Modifier,
) {
    // A lambda so each branch can add its own modifier: weight(1f) in the portrait Column and none
    // in the landscape Box. The 480 dp height cap holds in both.
    val image = @Composable { imageModifier: Modifier ->
        OnboardingImage(painter = painter, contentDescription = imageDescription, modifier = imageModifier.fillMaxSize().heightIn(max = 480.dp))
    }
    if (isLandscape) {
        // The 183 dp side padding comes off before the weights split the row. On a 1280 dp wide
        // screen each half gets (1280 − 366 − 40) / 2 = 437 dp.
        Row(
            modifier = modifier.fillMaxSize().padding(horizontal = 183.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { image(Modifier) }
            Spacer(Modifier.width(40.dp))
            OnboardingTabletTexts(title, subtitle, isLandscape = true, modifier = Modifier.weight(1f))
        }
    } else {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OnboardingTabletTexts(title, subtitle, isLandscape = false)
            Spacer(Modifier.height(64.dp))
            image(Modifier.weight(1f))
        }
    }
}
