/*
 * A set of Dp sizes for the page overview and the text-size overlay, each computed by ScaleManager
 * from a pair of constants. They are handed down through a static composition local whose default
 * throws, so every reader needs a provider above it.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** Sizes of the page overview and the text-size overlay; screenHeight and screenWidth are the whole screen. */
@Immutable
data class PagesListWidgetDimens(
    val screenHeight: Dp,
    val screenWidth: Dp,
    val buttonHorizontalPadding: Dp,
    val buttonVerticalPadding: Dp,
    val pageHeight: Dp,
    val pagesHorizontalPadding: Dp,
    val spaceHorizontalBetweenBooks: Dp,
    val verticalSpaceHeight: Dp,
    val verticalContentPadding: Dp,
)

/**
 * The screen fields use the constants 1f; the other sizes use fractions paired the same way.
 */
@Composable
fun rememberPagesListWidgetDimens(): PagesListWidgetDimens = PagesListWidgetDimens(
    screenHeight = ScaleManager.fromConstant(1f, 1f),
    screenWidth = ScaleManager.fromConstantWidth(1f, 1f),
    buttonHorizontalPadding = ScaleManager.fromConstantWidth(0.024f, 0.0244f),
    buttonVerticalPadding = ScaleManager.fromConstant(0.035f, 0.056f),
    pageHeight = ScaleManager.fromConstant(0.2f, 0.2f),
    pagesHorizontalPadding = ScaleManager.fromConstantWidth(0.1f, 0.1f),
    spaceHorizontalBetweenBooks = ScaleManager.fromConstantWidth(0.02f, 0.02f),
    verticalSpaceHeight = ScaleManager.fromConstant(0.04f, 0.04f),
    verticalContentPadding = ScaleManager.fromConstant(0.15f, 0.15f),
)

/**
 * Static, because the values are provided once and are not expected to change while the screen is
 * shown.
 */
val LocalPagesListWidgetDimens = staticCompositionLocalOf<PagesListWidgetDimens> {
    error("PagesListWidgetDimens is not provided")
}
