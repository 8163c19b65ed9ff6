/*
 * Shows the library: a header with the settings button, search field and optional cross-promo
 * button, then either an empty-results message or a three-column lazy grid of book cards with a
 * scroll-to-top button. LibraryScreen connects LibraryViewModel: it sends Init on entry, turns
 * OpenBook actions into onOpenBook, and hands the state plus the event sink to the stateless
 * LibraryContent. BookGrid estimates the scroll distance from the grid's layout info for the
 * scroll-to-top button, and passes the row height and book count to its animation.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.animateScrollToTop
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.animatedBlur
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.LibraryBookCard
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.ScrollToTopButton
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.dimens.localBookItemDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.dimens.rememberBookItemDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.LibraryViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryAction
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.LibraryUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.RoundedIconButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.lightBlueColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR
import kotlinx.coroutines.launch

/** The library, shown after onboarding: the book grid with its search, settings and cross-promo buttons. */
@Composable
fun LibraryScreen(
    onOpenBook: (bookId: String) -> Unit,
    onOpenSettings: () -> Unit,
) {
    val viewModel: LibraryViewModel = hiltViewModel()
    // Null until the first state arrives; nothing is drawn until then.
    val viewState by viewModel.viewStates().collectAsState()

    // Runs each time the library comes back, so marks and downloads made elsewhere show.
    LaunchedEffect(Unit) { viewModel.obtainEvent(LibraryEvent.Init) }
    // Collects for as long as the screen stays composed.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect {
            // LibraryAction is sealed, so a new action type must get a branch here for this when
            // to compile.
            when (it) {
                is LibraryAction.OpenBook -> onOpenBook(it.bookId)
            }
        }
    }

    // viewModel::obtainEvent is handed down as the only channel back to the view model.
    viewState?.let { LibraryContent(it, viewModel::obtainEvent, onOpenSettings) }
}

@Composable
private fun LibraryContent(state: LibraryUIState, onEvent: (LibraryEvent) -> Unit, onOpenSettings: () -> Unit) {
    // One spacing value serves the outer padding, the header gaps and the grid gaps, so the grid's
    // edges line up with the header.
    val spacing = ScaleManager.fromConstantWidth(0.02f, 0.02f)
    // Shared by both header buttons so they match in size.
    val buttonIconSize = ScaleManager.fromConstant(0.0532f, 0.0849f)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LibraryBackground)
            .animatedBlur(isBlurred = state.isBlurred, isBlurDisabled = state.isBlurDisabled, context = LocalContext.current)
            .padding(spacing)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(spacing)) {
            // Settings opens directly through onOpenSettings, without going through the view
            // model.
            RoundedIconButton(
                modifier = Modifier.semantics { contentDescription = "settings" },
                iconRes = R.drawable.ic_settings,
                onClick = onOpenSettings,
                buttonType = GlowButtonType.DarkBlue,
                iconSize = buttonIconSize,
                pressedScale = 0.8f
            )
            // The field shows state.searchQuery, so typed text appears only after the view model
            // puts it back in state.
            TextField(
                value = state.searchQuery,
                onValueChange = { onEvent(LibraryEvent.SearchQueryChanged(it)) },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(ResourcesR.string.library_filters_search_placeholder)) },
                singleLine = true
            )
            if (state.isCrossPromoButtonVisible) {
                RoundedIconButton(
                    modifier = Modifier.semantics { contentDescription = "cross promo" },
                    iconRes = R.drawable.ic_cat,
                    onClick = { onEvent(LibraryEvent.CrossPromoClicked) },
                    buttonType = GlowButtonType.Orange,
                    iconSize = buttonIconSize,
                    pressedScale = 0.8f
                )
            }
        }
        // The index error shows only with a non-blank query: a failed index with an empty query
        // shows nothing.
        if (state.isSearchIndexFailed && state.searchQuery.isNotBlank()) {
            Text(stringResource(ResourcesR.string.library_filters_search_generationFailedError_title), color = Color.White)
        }
        // A non-null foundBookIds means a search result is in effect. With it and no shown books,
        // the message replaces the grid; a null foundBookIds always shows the grid, even when it
        // is empty.
        if (state.foundBookIds != null && state.shownBooks.isEmpty()) {
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(ResourcesR.string.library_filters_emptyResults_text), color = Color.White)
                // Clearing goes through the same event with an empty query.
                TextButton(onClick = { onEvent(LibraryEvent.SearchQueryChanged("")) }) {
                    Text(stringResource(ResourcesR.string.library_filters_emptyResults_cta), color = lightBlueColor)
                }
            }
        } else {
            BookGrid(state, spacing, onEvent)
        }
    }
}

@Composable
private fun BookGrid(state: LibraryUIState, spacing: Dp, onEvent: (LibraryEvent) -> Unit) {
    // rememberLazyGridState is saved with rememberSaveable, so the scroll position survives
    // recreation.
    val gridState = rememberLazyGridState()
    // Scope for the scroll animation launched from the button's click.
    val scope = rememberCoroutineScope()
    val books = state.shownBooks
    // Rows are alike, so the first visible one gives the height of every row.
    val rowHeightPx by remember { derivedStateOf { gridState.layoutInfo.visibleItemsInfo.firstOrNull()?.size?.height?.toFloat() ?: 0f } }
    // Estimated pixels scrolled: full rows above times row height, plus the offset into the first
    // visible item. For example, index 7 gives 7 / 3 = 2 rows, and with 300px rows and a 40px
    // offset that is 640. Before any row is laid out the height is 0 and only the offset counts.
    val scrollOffset by remember {
        derivedStateOf { gridState.firstVisibleItemIndex / COLUMNS * rowHeightPx + gridState.firstVisibleItemScrollOffset }
    }
    // Provides the book item dimens to everything composed inside.
    CompositionLocalProvider(localBookItemDimens provides rememberBookItemDimens()) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(top = spacing)) {
            // Matches the width GridCells.Fixed gives each column: with maxWidth 360dp and spacing
            // 8dp, (360 - 16) / 3 is about 114.7dp.
            val cardWidth = (maxWidth - spacing * (COLUMNS - 1)) / COLUMNS
            LazyVerticalGrid(
                columns = GridCells.Fixed(COLUMNS),
                state = gridState,
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalArrangement = Arrangement.spacedBy(spacing),
                modifier = Modifier.fillMaxWidth()
            ) {
                // Keys by book id so cards keep their state as the search filters the list; lazy
                // grids reject duplicate keys, so ids must be unique.
                items(books, key = { it.id }) { book ->
                    LibraryBookCard(book, book.id in state.downloadingBookIds, cardWidth) {
                        // The book opens only when the view model answers with an OpenBook action.
                        onEvent(LibraryEvent.BookClicked(book.id))
                    }
                }
            }
            // Drawn over the grid in the bottom-end corner, it gets the estimated offset in
            // pixels.
            ScrollToTopButton(
                scrollOffset = scrollOffset,
                onClick = { scope.launch { gridState.animateScrollToTop(rowHeightPx, books.size) } },
                modifier = Modifier.align(Alignment.BottomEnd)
            )
        }
    }
}

// animateScrollToTop counts three books a row.
private const val COLUMNS = 3
/**
 * Solid colour behind the whole library, applied before the blur and padding in the modifier
 * chain.
 */
private val LibraryBackground = Color(0xFF0F1240)
