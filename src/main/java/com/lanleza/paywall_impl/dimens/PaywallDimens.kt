/*
 * Defines the phone paywall's measurements and builds them from screen-relative fractions through
 * ScaleManager. PhonePaywallScreenContent calls rememberPaywallDimens and provides the result
 * through LocalPaywallDimens, so composables below it can read one shared set of sizes.
 */
package com.lanleza.paywall_impl.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** Sizes of the phone paywall's parts; the *TextSize values are numbers that callers apply as sp. */
@Immutable
data class PaywallDimens(
    val bottomButtonTextSize: Float,
    val subsButtonHeight: Dp,
    val subsButtonPaddingHorizontal: Dp,
    val subsButtonPaddingVertical: Dp,
    val subsButtonCheckSize: Dp,
    val subsButtonTextStartPaddingWidth: Dp,
    val subsButtonTitleTextSize: Float,
    val subsButtonSubtitleTextSize: Float,
    val subsButtonDiscountStartPadding: Dp,
    val subsButtonDiscountTextSize: Float,
    val subsButtonDiscountTextPaddingHorizontal: Dp,
    val subsButtonDiscountTextPaddingVertical: Dp,
    val loadingBirdBigCloudSize: Dp,
    val loadingBirdBigCloudOffsetX: Dp,
    val loadingBirdBigCloudOffsetY: Dp,
    val loadingBirdMidCloudSize: Dp,
    val loadingBirdMidCloudOffsetX: Dp,
    val loadingBirdMidCloudOffsetY: Dp,
    val loadingBirdSmallCloudSize: Dp,
    val loadingBirdSmallCloudOffsetX: Dp,
    val loadingBirdSmallCloudOffsetY: Dp,
)

/**
 * Each value passes ScaleManager a pair of fractions. Horizontal paddings and X offsets use
 * fromConstantWidth with two equal fractions. Heights, sizes, vertical paddings and Y offsets use
 * fromConstant with a second fraction about 1.5 to 1.6 times the first, for example 0.05 and 0.08
 * for the check mark. Font sizes keep only the TextUnit's number through .value. A new
 * PaywallDimens is built on every call.
 */
@Composable
fun rememberPaywallDimens(): PaywallDimens = PaywallDimens(
    bottomButtonTextSize = ScaleManager.getSizeFontFromConstant(FontWeight.Medium, 0.0215f, 0.0343f).value,
    subsButtonHeight = ScaleManager.fromConstant(0.13f, 0.2f),
    subsButtonPaddingHorizontal = ScaleManager.fromConstantWidth(0.02f, 0.02f),
    subsButtonPaddingVertical = ScaleManager.fromConstant(0.015f, 0.024f),
    subsButtonCheckSize = ScaleManager.fromConstant(0.05f, 0.08f),
    subsButtonTextStartPaddingWidth = ScaleManager.fromConstantWidth(0.012f, 0.012f),
    subsButtonTitleTextSize = ScaleManager.getSizeFontFromConstant(FontWeight.Bold, 0.034f, 0.054f).value,
    subsButtonSubtitleTextSize = ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.027f, 0.043f).value,
    subsButtonDiscountStartPadding = ScaleManager.fromConstantWidth(0.01f, 0.01f),
    subsButtonDiscountTextSize = ScaleManager.getSizeFontFromConstant(FontWeight.Bold, 0.022f, 0.035f).value,
    subsButtonDiscountTextPaddingHorizontal = ScaleManager.fromConstantWidth(0.008f, 0.008f),
    subsButtonDiscountTextPaddingVertical = ScaleManager.fromConstant(0.005f, 0.008f),
    loadingBirdBigCloudSize = ScaleManager.fromConstant(0.12f, 0.19f),
    loadingBirdBigCloudOffsetX = ScaleManager.fromConstantWidth(0.05f, 0.05f),
    loadingBirdBigCloudOffsetY = ScaleManager.fromConstant(-0.15f, -0.24f),
    loadingBirdMidCloudSize = ScaleManager.fromConstant(0.09f, 0.14f),
    loadingBirdMidCloudOffsetX = ScaleManager.fromConstantWidth(0.03f, 0.03f),
    loadingBirdMidCloudOffsetY = ScaleManager.fromConstant(-0.1f, -0.16f),
    loadingBirdSmallCloudSize = ScaleManager.fromConstant(0.06f, 0.1f),
    loadingBirdSmallCloudOffsetX = ScaleManager.fromConstantWidth(0.015f, 0.015f),
    loadingBirdSmallCloudOffsetY = ScaleManager.fromConstant(-0.05f, -0.08f),
)

/**
 * Reading LocalPaywallDimens.current with no provider above throws IllegalStateException with this
 * message. Because the local is static, a change of the provided value recomposes the whole
 * provided subtree rather than only its readers.
 */
val LocalPaywallDimens = staticCompositionLocalOf<PaywallDimens> {
    error("PaywallDimens is not provided")
}
