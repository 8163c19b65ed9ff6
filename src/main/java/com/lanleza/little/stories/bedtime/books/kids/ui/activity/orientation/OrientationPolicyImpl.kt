/*
 * Picks the activity's requested orientation from the device's smallest screen width and from
 * whether onboarding is showing. A smallest width of 600dp or more gets UNSPECIFIED for every
 * screen. Below that, onboarding gets PORTRAIT and every other screen gets SENSOR_LANDSCAPE. For
 * example, a 411dp phone in onboarding gets PORTRAIT. initialOrientation feeds in the start
 * provider's decision, because no destination exists yet.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation

import android.content.Context
import android.content.pm.ActivityInfo
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingStartProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A phone shows onboarding upright and the rest of the app sideways; a tablet turns freely.
 */
@Singleton
class OrientationPolicyImpl @Inject constructor(
    private val onboardingStartProvider: OnboardingStartProvider,
    @ApplicationContext private val context: Context
) : OrientationPolicy {

    override fun initialOrientation(): Int =
        orientationFor(onboardingStartProvider.shouldStartWithOnboarding())

    override fun orientationFor(isOnboarding: Boolean): Int = when {
        context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP ->
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isOnboarding -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    private companion object {
        const val TABLET_MIN_WIDTH_DP = 600
    }
}
