/*
 * Paints one content-free box that fills all the space its parent allows, using a fixed background
 * color.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun BoxScreenOverlay(modifier: Modifier) {
    // The caller's modifier comes first in the chain, so any padding or size limits it sets bound
    // the filled area.
    Box(
        modifier
            .fillMaxSize()
            .background(color = Color(0xB303032A))
    )
}
