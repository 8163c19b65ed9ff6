/*
 * Confirm-button spacing and icon height for the language picker, each taken from
 * ScaleManager.fromConstant with two fractions and passed down through a CompositionLocal.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Immutable
data class LanguagePickerDimens(
    val confirmTopPadding: Dp,
    val confirmBottomPadding: Dp,
    val confirmIconHeight: Dp,
)

/**
 * Built fresh on every call, without remember.
 */
@Composable
fun rememberLanguagePickerDimens(): LanguagePickerDimens = LanguagePickerDimens(
    confirmTopPadding = ScaleManager.fromConstant(0.03f, 0.048f),
    confirmBottomPadding = ScaleManager.fromConstant(0.03f, 0.048f),
    confirmIconHeight = ScaleManager.fromConstant(0.0532f, 0.0849f),
)

/**
 * No default: reading it outside a provider fails with this error.
 */
val LocalLanguagePickerDimens = staticCompositionLocalOf<LanguagePickerDimens> {
    error("LanguagePickerDimens is not provided")
}
