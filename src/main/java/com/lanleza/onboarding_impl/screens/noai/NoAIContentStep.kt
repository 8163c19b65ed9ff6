/*
 * Chooses the layout of the no-AI onboarding step from rememberDeviceLayout: phones get the phone
 * composable, and both tablet layouts get the tablet one. The caller's modifier is passed to
 * whichever one is shown.
 */
package com.lanleza.onboarding_impl.screens.noai

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanleza.onboarding_impl.screens.noai.content.phone.NoAIContentPhoneContent
import com.lanleza.onboarding_impl.screens.noai.content.tablet.NoAIContentTabletContent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

@Composable
fun NoAIContentStep(
    onScrollShown: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    val deviceLayout = rememberDeviceLayout()
    when (deviceLayout) {
        DeviceLayout.Phone -> NoAIContentPhoneContent(
            onScrollShown = onScrollShown,
            modifier = modifier,
        )

        // Both tablet layouts share one composable, which gets the orientation through
        // isLandscape; onScrollShown is not passed here, so it is only wired up on phones.
        DeviceLayout.TabletPortrait, DeviceLayout.TabletLandscape -> NoAIContentTabletContent(
            isLandscape = deviceLayout.isLandscape,
            modifier = modifier
        )
    }
}
