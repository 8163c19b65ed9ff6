/*
 * Lays out the new-book notification screen from its UI state. A top area weighted twice the
 * bottom one shows the decoded pictures in a horizontal row with a close button over its top-left
 * corner. A card below shows the title and description. The caller supplies the alpha, the
 * paddings and the spacing.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.components.BottomCard
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.NewBookNotificationViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.viewmodel.model.NewBookNotificationUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.CloseButton

/**
 * The notification's pictures side by side under a close button, and its title and description
 * in a card below them. Closing asks the view model, which answers with the exit animation.
 */
@Composable
fun NewNotificationBookContent(
    alpha: Float,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    viewModel: NewBookNotificationViewModel,
    spaceHeight: Dp,
    viewState: State<NewBookNotificationUIState?>,
) {
    // Nothing is laid out while the state is null, so the screen stays empty until the first state
    // arrives.
    val state = viewState.value ?: return
    // The alpha fades everything, the close button included.
    Column(modifier = Modifier.fillMaxSize().alpha(alpha)) {
        // Weight 1 against the card's 0.5 gives the pictures two thirds of the height left after
        // the spacer: 900dp left gives 600dp and 300dp.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding)
                .padding(top = verticalPadding)
        ) {
            // spacedBy with CenterHorizontally puts spaceHeight between pictures and centres them
            // when they are narrower than the row.
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(spaceHeight, Alignment.CenterHorizontally)
            ) {
                // No key is given, so items are keyed by their position in state.images.
                items(state.images) { file ->
                    // A file that does not decode is left out
                    val picture = remember(file) {
                        // The file is decoded again only when the file changes, and use closes the
                        // stream after decoding.
                        runCatching { file.inputStream().use(BitmapFactory::decodeStream) }.getOrNull()?.asImageBitmap()
                    }
                    // Fit with fillMaxHeight keeps the whole picture visible at the row's height.
                    picture?.let {
                        Image(it, contentDescription = null, modifier = Modifier.fillMaxHeight(), contentScale = ContentScale.Fit)
                    }
                }
            }
            // It is placed after the row in the same Box, so it draws above the pictures.
            CloseButton(modifier = Modifier.align(Alignment.TopStart)) {
                viewModel.obtainEvent(NewBookNotificationEvent.OnCloseClick)
            }
        }
        // The same spaceHeight is the gap between pictures and the gap between the two areas.
        Spacer(Modifier.height(spaceHeight))
        Box(modifier = Modifier.weight(0.5f)) {
            BottomCard(state.title, state.description)
        }
    }
}
