/*
 * Holds the sizes used inside a library book card and the CompositionLocal that passes them down.
 * rememberBookItemDimens computes them from ScaleManager constants, and the result has to be
 * provided through localBookItemDimens before any LibraryBookCard reads it.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** Sizes inside a library book card; the *TextSizeDp values are font sizes given in dp. */
@Immutable
data class BookItemDimens(
    val downloadTextSizeDp: Dp,
    val downloadingSpacerHeightDp: Dp,
    val titleHorizontalPadding: Dp,
    val bookNameTextSizeDp: Dp,
    val bottomTitlePadding: Dp,
)

/**
 * Each call builds a new value from ScaleManager. The two text sizes also pass a font weight.
 */
@Composable
fun rememberBookItemDimens(): BookItemDimens = BookItemDimens(
    downloadTextSizeDp = ScaleManager.getSizeFontFromConstant(FontWeight.Bold, 0.0244f, 0.039f),
    downloadingSpacerHeightDp = ScaleManager.fromConstant(0.01f, 0.016f),
    titleHorizontalPadding = ScaleManager.fromConstantWidth(0.01f, 0.01f),
    bookNameTextSizeDp = ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.0215f, 0.0343f),
    bottomTitlePadding = ScaleManager.fromConstant(0.01f, 0.016f),
)

/**
 * This is a static local, so providing a changed value recomposes the whole subtree below it.
 * Reading it with no provider throws.
 */
val localBookItemDimens = staticCompositionLocalOf<BookItemDimens> {
    error("BookItemDimens is not provided")
}
