/*
 * Turns fractions of the screen size into Dp values that adapt to phones, portrait tablets and
 * landscape tablets. fromHeight and fromWidth each pick the fraction for the current layout. They
 * multiply it by the screen side that serves as height or width, read from
 * LocalScreenResolutionManager. fontSize builds on fromHeight and then shrinks the result for an
 * Arabic locale.
 */
package com.lanleza.onboarding_impl.utils

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.locals.LocalScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import kotlin.math.max
import kotlin.math.min

object OnboardingScaleManager {
    @Composable
    private fun isTablet(): Boolean = ScaleManager.isTabletDevice()

    @Composable
    private fun isLandscape(): Boolean =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    @Composable
    private fun longSideDp(): Float {
        val screen = LocalScreenResolutionManager.current
        return max(screen.screenWidthDp, screen.screenHeightDp)
    }

    @Composable
    private fun shortSideDp(): Float {
        val screen = LocalScreenResolutionManager.current
        return min(screen.screenWidthDp, screen.screenHeightDp)
    }

    @Composable
    fun fromHeight(
        phone: Float,
        tabletPortrait: Float = phone,
        tabletLandscape: Float = tabletPortrait,
    ): Dp {
        val density = LocalDensity.current
        val isTablet = isTablet()
        val isLandscape = isLandscape()

        // Defaults cascade, so fromHeight(0.1f) uses 0.1 on all three layouts, while
        // fromHeight(0.1f, 0.2f) uses 0.2 for both tablet orientations.
        val percentage = when {
            !isTablet -> phone
            isLandscape -> tabletLandscape
            else -> tabletPortrait
        }
        // Height is the short side only on a landscape tablet
        val dimensionDp = when {
            // A phone always measures height on its long side, whatever its orientation.
            !isTablet -> longSideDp()
            isLandscape -> shortSideDp()
            else -> longSideDp()
        }

        // Converting to pixels and back cancels the density, so a 400 by 800 dp phone with
        // percentage 0.1 gets 80 dp.
        return with(density) { (dimensionDp.dp.toPx() * percentage).toDp() }
    }

    @Composable
    fun fromWidth(
        phone: Float,
        tabletPortrait: Float = phone,
        tabletLandscape: Float = tabletPortrait,
    ): Dp {
        val density = LocalDensity.current
        val isTablet = isTablet()
        val isLandscape = isLandscape()

        val percentage = when {
            !isTablet -> phone
            isLandscape -> tabletLandscape
            else -> tabletPortrait
        }
        // Width is the long side only on a landscape tablet
        val dimensionDp = when {
            // On a phone and on a portrait tablet the width is the short side, so a 400 by 800 dp
            // phone with percentage 0.5 gets 200 dp.
            !isTablet -> shortSideDp()
            isLandscape -> longSideDp()
            else -> shortSideDp()
        }

        return with(density) { (dimensionDp.dp.toPx() * percentage).toDp() }
    }

    @Composable
    fun fontSize(
        fontWeight: FontWeight,
        phone: Float,
        tabletPortrait: Float = phone,
        tabletLandscape: Float = tabletPortrait,
        fontLocale: Locale = Locale.current,
    ): Dp {
        val fontSize = fromHeight(
            phone = phone,
            tabletPortrait = tabletPortrait,
            tabletLandscape = tabletLandscape,
        )
        if (fontLocale != Locale("ar")) return fontSize
        // Arabic sizes are reduced by a weight-dependent factor
        return when (fontWeight) {
            // For example, a 20 dp Medium size becomes 18.56 dp, and a 20 dp Bold size falls to
            // the else branch and becomes about 17.78 dp.
            FontWeight.Normal -> fontSize * 0.9000f
            FontWeight.Medium,
            FontWeight.SemiBold -> fontSize * 0.9280f
            else -> fontSize * 0.8888f
        }
    }
}
