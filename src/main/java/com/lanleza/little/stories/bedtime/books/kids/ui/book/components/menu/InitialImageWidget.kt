/*
 * Shows a supplied bitmap at a height read from a composition local, scaled to fill that height
 * while keeping its aspect ratio.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale

import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.LocalInitialImageWidgetDimens

@Composable
internal fun InitialImageWidget(modifier: Modifier, initialBitmap: ImageBitmap) {
    // The height comes from the nearest LocalInitialImageWidgetDimens provider, not from a
    // parameter.
    val dimens = LocalInitialImageWidgetDimens.current

    Image(
        bitmap = initialBitmap,
        contentDescription = null,
        modifier = modifier.height(height = dimens.imageHeight),
        contentScale = ContentScale.FillHeight
    )
}
