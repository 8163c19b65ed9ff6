package com.lanleza.little.stories.bedtime.books.kids.uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Turns design sizes, given as fractions of the screen, into sizes for the screen the composition
 * runs on. A tablet is a screen whose smallest side is at least 600 dp; it takes its own fraction.
 * fromConstant scales by the current screen height and fromConstantWidth by the current width.
 * The Portrait forms scale by the height and width the screen has when held upright (its long and
 * short side), whatever the orientation. Font sizes follow the same rules and are reduced for
 * Arabic by a factor that depends on the weight.
 */
class ScaleManager {
    companion object {
        @Composable
        fun isTabletDevice(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600

        @Composable
        fun fromConstant(phone: Float, tablet: Float): Dp =
            LocalConfiguration.current.screenHeightDp.dp * if (isTabletDevice()) tablet else phone

        @Composable
        fun fromConstantWidth(phone: Float, tablet: Float): Dp =
            LocalConfiguration.current.screenWidthDp.dp * if (isTabletDevice()) tablet else phone

        /** The receiver is the phone fraction. */
        @JvmName("fromConstantOfPhone")
        @Composable
        fun Float.fromConstant(tablet: Float): Dp = fromConstant(this, tablet)

        /** The receiver is the phone fraction. */
        @JvmName("fromConstantWidthOfPhone")
        @Composable
        fun Float.fromConstantWidth(tablet: Float): Dp = fromConstantWidth(this, tablet)

        @Composable
        fun fromConstantPortrait(height: Float): Dp = with(LocalConfiguration.current) {
            maxOf(screenWidthDp, screenHeightDp).dp * height
        }

        @Composable
        fun fromConstantWidthPortrait(width: Float): Dp = with(LocalConfiguration.current) {
            minOf(screenWidthDp, screenHeightDp).dp * width
        }

        @Composable
        fun getSizeFontFromConstant(fontWeight: FontWeight, sizeMdl: Float, sizeXXL: Float): Dp =
            fromConstant(sizeMdl, sizeXXL) * fontFactor(fontWeight)

        /** The size as a plain number of dp, which callers apply as sp. */
        @Composable
        fun getSizeFontFromConstantPortrait(weight: FontWeight, height: Float): Float =
            fromConstantPortrait(height).value * fontFactor(weight)

        private fun fontFactor(weight: FontWeight): Float = when {
            Locale.current.language != "ar" -> 1f
            weight == FontWeight.Normal -> 0.9f
            weight == FontWeight.Medium || weight == FontWeight.SemiBold -> 0.928f
            else -> 0.8888f
        }
    }
}
