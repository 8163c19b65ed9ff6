/*
 * Shows a music cross-promo entry as a three-column grid of provider icons, each of which sends
 * its service string back through a callback when tapped. MusicItemContent sizes the grid and its
 * spacing with ScaleManager, walks the item's providerIcons pairs and hands each icon to
 * MusicItem, which draws one clickable image.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.model.CrossPromoUIModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Composable
fun MusicItemContent(musicItem: CrossPromoUIModel.Item.MusicItem, onClickMusicService: (String) -> Unit) {
    // The same spacing is used between rows and between columns, so gaps stay even in both
    // directions.
    val spaceSize = ScaleManager.fromConstant(0.0488f, 0.077f)
    val width = ScaleManager.fromConstantWidth(0.295f, 0.3f)

    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.width(width),
        verticalArrangement = Arrangement.spacedBy(spaceSize),
        horizontalArrangement = Arrangement.spacedBy(spaceSize)
    ) {
        // Each entry splits into a drawable resource and its service string; an empty list draws
        // an empty grid.
        items(musicItem.providerIcons.size) { index ->
            val (icon, service) = musicItem.providerIcons[index]
            MusicItem(
                icon = icon
            ) {
                // This lambda holds this cell's service, so MusicItem only needs a no-argument
                // callback.
                onClickMusicService(service)
            }
        }
    }
}

@Composable
fun MusicItem(
    @DrawableRes icon: Int,
    onClickMusicService: () -> Unit
) {
    val iconSize = ScaleManager.fromConstant(0.0996f, 0.158f)
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .size(iconSize)
            .wrapContentSize()
            .clickable {
                // Because clickable comes after size, the whole icon area responds to taps.
                onClickMusicService.invoke()
            }
    )
}
