/*
 * Shows a book item while it downloads: a white percentage label above a rounded progress bar,
 * followed by an empty block below. Sizes come from the composition-local book item dimensions,
 * and the caller supplies the outer and icon-area modifiers.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.dimens.localBookItemDimens

/**
 * progress is read as a whole percentage from 0 to 100. It is printed as-is, and it sets the bar
 * fill fraction as progress / 100f, so 45 gives "45%" and a fill of 0.45 of the track width.
 */
@Composable
fun DownloadingBookState(
    modifier: Modifier,
    modifierIcon: Modifier,
    progress: Int
) {
    // Sizes follow whichever dimensions the enclosing provider of localBookItemDimens sets.
    val dimens = localBookItemDimens.current
    Column(modifier = modifier) {
        Column(
            modifier = modifierIcon,
            verticalArrangement = Arrangement.Top
        ) {
            // The dp number is reused as an sp size, so 20.dp becomes 20.sp, which still scales
            // with the user's font setting.
            Text(
                text = "$progress%",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color.White,
                    fontSize = dimens.downloadTextSizeDp.value.sp
                ),
            )
            Spacer(Modifier.height(dimens.downloadingSpacerHeightDp))

            // Both bars are stacked at the top-start of the box, so the fill grows from the left
            // edge over the track.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimens.titleHorizontalPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // The track is a full-width 8dp bar in 30% white, and the fill drawn above it uses
                // the same height and corner shape.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(Color.White.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                )

                // Прогресс загрузки
                Box(
                    Modifier
                        .fillMaxWidth(progress / 100f)
                        .height(8.dp)
                        .animateContentSize(
                            animationSpec = tween(
                            durationMillis = 500,
                            easing = LinearEasing
                        )
                        )
                        .background(Color.White, RoundedCornerShape(8.dp))
                )
            }
        }
        // This empty block is three times bookNameTextSizeDp tall, for example 14dp gives 42dp,
        // and its bottom padding is applied inside that height.
        Box(
            modifier = Modifier
                .height(dimens.bookNameTextSizeDp * 3)
                .wrapContentWidth()
                .padding(bottom = dimens.bottomTitlePadding)
        )
    }

}
