/*
 * Stacks the shared onboarding pieces in the centre of the loading screen: an illustration, a
 * title, a subtitle and a progress bar. Whether the device is a tablet picks both the drawable and
 * the image size. The texts and the bar are the same on every device.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as StringR
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

/** The last onboarding screen, shown while the stories are being prepared. */
@Composable
fun OnboardingLoadingScreen() {
    val isTablet = rememberDeviceLayout().isTablet
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tablets get a 320 dp square box and phones a 200 dp one; Fit scaling keeps the picture
        // inside it.
        OnboardingImage(
            painter = painterResource(if (isTablet) R.drawable.ic_tablet_onboarding_loading else R.drawable.image_onboarding_loading),
            contentDescription = stringResource(StringR.string.onboarding_loadingIllustration),
            modifier = Modifier.size(if (isTablet) 320.dp else 200.dp),
        )
        OnboardingTitle(text = stringResource(StringR.string.onboarding_creatingStories))
        OnboardingSubtitle(text = stringResource(StringR.string.onboarding_waitMoments))
        Spacer(Modifier.height(24.dp))
        // With no progress value the bar is indeterminate and keeps animating while the screen is
        // shown. The track is the same white at 30% alpha.
        LinearProgressIndicator(modifier = Modifier.width(240.dp), color = Color.White, trackColor = Color.White.copy(alpha = 0.3f))
    }
}
