/*
 * Classifies the screen as a phone, a portrait tablet or a landscape tablet, using the
 * ScaleManager tablet check and the configuration orientation. It also offers a composition local
 * that holds that classification.
 */
package com.lanleza.onboarding_impl.utils

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

enum class DeviceLayout {
    Phone,
    TabletPortrait,
    TabletLandscape;

    val isTablet: Boolean get() = this != Phone
    val isLandscape: Boolean get() = this == TabletLandscape
}

/**
 * This static local yields Phone wherever no provider sets a value.
 */
val LocalDeviceLayout: ProvidableCompositionLocal<DeviceLayout> = staticCompositionLocalOf { DeviceLayout.Phone }

@Composable
fun rememberDeviceLayout(): DeviceLayout {
    val isTablet = ScaleManager.isTabletDevice()
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Orientation only matters on tablets, so a rotated phone still maps to Phone.
    return when {
        isTablet && isLandscape -> DeviceLayout.TabletLandscape
        isTablet -> DeviceLayout.TabletPortrait
        else -> DeviceLayout.Phone
    }
}
