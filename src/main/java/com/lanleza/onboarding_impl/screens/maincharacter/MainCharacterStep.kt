package com.lanleza.onboarding_impl.screens.maincharacter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanleza.onboarding_impl.screens.maincharacter.content.phone.MainCharacterPhoneContent
import com.lanleza.onboarding_impl.screens.maincharacter.content.tablet.MainCharacterTabletContent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

@Composable
fun MainCharacterStep(
    onScrollShown: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Only the phone layout receives onScrollShown; both tablet layouts get just the orientation flag
    // and modifier, with no scroll handler.
    when (val layout = rememberDeviceLayout()) {
        DeviceLayout.Phone -> MainCharacterPhoneContent(onScrollShown, modifier)
        DeviceLayout.TabletPortrait,
        DeviceLayout.TabletLandscape -> MainCharacterTabletContent(layout.isLandscape, modifier)
    }
}
