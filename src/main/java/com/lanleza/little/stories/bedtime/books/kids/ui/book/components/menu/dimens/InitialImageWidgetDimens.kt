/*
 * One scaled image height for the opening picture, handed down through a static composition local.
 * BookMenuWidget provides it around InitialImageWidget; reading it with no provider throws.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Immutable
data class InitialImageWidgetDimens(val imageHeight: Dp)

@Composable
fun rememberInitialImageWidgetDimens(): InitialImageWidgetDimens =
    InitialImageWidgetDimens(imageHeight = ScaleManager.fromConstant(0.4f, 0.64f))

val LocalInitialImageWidgetDimens = staticCompositionLocalOf<InitialImageWidgetDimens> {
    error("InitialImageWidgetDimens is not provided")
}
