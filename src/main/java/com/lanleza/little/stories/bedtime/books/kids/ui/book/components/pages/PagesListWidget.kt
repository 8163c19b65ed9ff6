/*
 * Shows a full-screen grid of page thumbnails that opens and closes with a slide animation.
 * PagesListWidget works out how many columns and rows fit the screen and builds an overlay of just
 * the rows around the current page. On opening, that overlay slides up while the background
 * darkens, and then the real LazyVerticalGrid is shown in its place. On closing, the overlay is
 * rebuilt from the grid's scroll position and swapped in for the grid, then slides down and fades
 * before onCloseAnimationEnd is called. OverlayRow draws one overlay row and pads a short row so
 * it stays aligned with the grid.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.dimens.LocalPagesListWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages.dimens.rememberPagesListWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.BookPageUIModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.CloseButton
import kotlin.math.ceil
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The closing path only reaches onCloseAnimationEnd if this widget stays composed after visible
 * turns false, because leaving composition cancels the LaunchedEffect below.
 */
@Composable
fun PagesListWidget(
    pages: List<BookPageUIModel>,
    currentPageIndex: Int,
    visible: Boolean,
    recordingState: Boolean,
    onPageClick: (Int) -> Unit,
    onCloseClick: () -> Unit,
    onCloseAnimationEnd: () -> Unit
) {
    // Raw density factor, used to turn the dp dimensions into pixels by hand for the layout
    // arithmetic.
    val density = LocalDensity.current.density
    val dimens = rememberPagesListWidgetDimens()
    CompositionLocalProvider(LocalPagesListWidgetDimens provides dimens) {
        val pagesListWidgetDimens = LocalPagesListWidgetDimens.current
        val screenHeightPx = pagesListWidgetDimens.screenHeight.value * density
        val screenWidthPx = pagesListWidgetDimens.screenWidth.value * density
        val buttonHorizontalPadding = pagesListWidgetDimens.buttonHorizontalPadding
        val buttonVerticalPadding = pagesListWidgetDimens.buttonVerticalPadding
        val pageHeight = pagesListWidgetDimens.pageHeight
        // Thumbnails are 1.6 times as wide as they are tall, and the same width is used for grid
        // cells and overlay items so the two line up.
        val pageWidth = pageHeight * 1.60f
        val pagesHorizontalPadding = pagesListWidgetDimens.pagesHorizontalPadding
        val spaceHorizontalBetweenBooks = pagesListWidgetDimens.spaceHorizontalBetweenBooks
        val verticalSpaceHeight = pagesListWidgetDimens.verticalSpaceHeight
        val verticalContentPadding = pagesListWidgetDimens.verticalContentPadding

        // n thumbnails fit when n*w + (n-1)*s <= W - 2p, so n <= (W - 2p + s) / (w + s), and
        // density cancels out. For example, W=400, p=16, s=8, w=80 gives 376/88 = 4.27, which is 4
        // columns. The floor of 1 keeps the divisions below from dividing by zero.
        val columnCount =
            maxOf(
                1,
                ((screenWidthPx - (pagesHorizontalPadding.value * density * 2) + (spaceHorizontalBetweenBooks.value * density))
                        / (pageWidth.value * density + spaceHorizontalBetweenBooks.value * density)).toInt()
            )

        // For example, page index 9 with 4 columns is in row 2.
        val currentRow = currentPageIndex / columnCount
        val verticalSpaceHeightPx = verticalSpaceHeight.value * density
        val heightPerRowPlusPaddingPx =
            pageHeight.value * density + verticalSpaceHeightPx

        // The rounding up counts a partly visible row as a whole row. For example, 800px of
        // height, 16px padding and 112px per row gives 768/112 = 6.86, which rounds to 7, so
        // visibleRange is (7+1)/2 = 4 rows on each side.
        val rowsOnTheScreen =
            ceil((screenHeightPx - verticalContentPadding.value * density * 2) / heightPerRowPlusPaddingPx).toInt()
        val visibleRange = (rowsOnTheScreen + 1) / 2

        // Rows around the current page, shifted back inside the list when they run past either end
        var firstRow = currentRow - visibleRange
        val lastRow = currentRow + visibleRange
        val rowsCount = (pages.size + columnCount - 1) / columnCount
        var adjustedFirst = firstRow
        var adjustedLast = lastRow
        // For example, with currentRow 1 and visibleRange 4 the window is -3..5, which becomes
        // 0..7 when rowsCount is 10. With no pages, rowsCount is 0 and the window becomes 0..-1,
        // which is empty.
        if (firstRow < 0) {
            adjustedLast = minOf(lastRow - firstRow - 1, rowsCount - 1)
            adjustedFirst = 0
        }
        // For example, with rowsCount 6 and the window 1..9, the first row becomes max(0, 1-3) = 0
        // and the last becomes 5.
        if (adjustedLast > rowsCount - 1) {
            adjustedFirst = maxOf(0, adjustedFirst - (adjustedLast - rowsCount))
            adjustedLast = rowsCount - 1
        }
        firstRow = adjustedFirst

        // Each inner list holds the page indices of one row. It is remembered without keys, so
        // later changes to pages or currentPageIndex do not refresh it; only the closing path
        // reassigns it.
        var pageIndices by
            remember {
                mutableStateOf(
                    (firstRow..adjustedLast).map { row ->
                        val start = row * columnCount
                        // Clamps the last row, which may hold fewer than columnCount pages.
                        val end = minOf(pages.size, start + columnCount)
                        (start until end).toList()
                    }
                )
            }

        val startsAtTop = firstRow == 0
        // Also fixed at first composition, and used as the overlay's top padding while it is
        // opening.
        val topPadding by remember { mutableStateOf(if (startsAtTop) verticalContentPadding else 0.dp) }
        // Overlay height in px is rows*(height+gap) minus the one trailing gap, plus the top
        // padding when it starts at row 0. For example, 3 rows of 100px with 12px gaps and 16px
        // padding gives 340. The overlay starts pushed down by this amount and slides to 0.
        val columnsHeight =
            (if (startsAtTop) density * verticalContentPadding.value else 0f) +
                (pageIndices.size * heightPerRowPlusPaddingPx - verticalSpaceHeightPx)
        val closeButtonAlpha = remember { Animatable(0f) }
        val gridAlpha = remember { Animatable(0f) }
        val columnOffsetY = remember { Animatable(columnsHeight) }
        val columnAlpha = remember { Animatable(1f) }
        var showOverlayRows by remember { mutableStateOf(false) }
        var surfaceVerticalPadding by remember { mutableStateOf(0.dp) }
        var closingOffsetY by remember { mutableStateOf(0f) }
        val backgroundAlpha = remember { Animatable(0f) }
        // Shared by the grid and the effect: it is scrolled on opening and read on closing.
        val lazyGridStatePosition = rememberLazyGridState()

        // Restarts whenever visible changes, cancelling any animation still running in the other
        // direction.
        LaunchedEffect(visible) {
            if (visible) {
                // Slide the rows around the current page into place, then hand over to the grid
                showOverlayRows = true
                // Snaps reset values a previous close may have left behind before the slide
                // starts.
                gridAlpha.snapTo(0f)
                columnAlpha.snapTo(1f)
                columnOffsetY.snapTo(columnsHeight)
                // Puts the overlay's first page at the top of the grid, so the grid matches the
                // overlay when it appears.
                lazyGridStatePosition.scrollToItem(pageIndices.firstOrNull()?.firstOrNull() ?: 0)
                // Waits for both the background fade and the slide to finish.
                coroutineScope {
                    launch { backgroundAlpha.animateTo(1f) }
                    columnOffsetY.animateTo(0f)
                }
                // No suspension separates these two writes, so the overlay is replaced by the grid
                // in a single frame.
                gridAlpha.snapTo(1f)
                showOverlayRows = false
                closeButtonAlpha.animateTo(1f)
            } else {
                closeButtonAlpha.animateTo(0f)
                // Rebuild the overlay rows from what the grid currently shows
                val firstVisibleRow = lazyGridStatePosition.firstVisibleItemIndex / columnCount
                val totalRows = (pages.size + columnCount - 1) / columnCount
                // Takes one row more than rowsOnTheScreen to cover a partly visible bottom row,
                // but stops at the last row.
                val lastVisibleRow = minOf(firstVisibleRow + rowsOnTheScreen, totalRows - 1)
                pageIndices =
                    (firstVisibleRow..lastVisibleRow).map { row ->
                        val start = row * columnCount
                        val end = minOf(pages.size, start + columnCount)
                        (start until end).toList()
                    }
                // Matches the grid's top content padding, which is only on screen when the grid is
                // scrolled to row 0.
                surfaceVerticalPadding = if (firstVisibleRow == 0) verticalContentPadding else 0.dp
                // Shifts the overlay up by the part of the first row already scrolled off, so it
                // covers the grid exactly.
                closingOffsetY = -lazyGridStatePosition.firstVisibleItemScrollOffset.toFloat()
                columnOffsetY.snapTo(closingOffsetY)
                columnAlpha.snapTo(1f)
                showOverlayRows = true
                gridAlpha.snapTo(0f)
                coroutineScope {
                    launch { backgroundAlpha.animateTo(0f) }
                    launch { columnAlpha.animateTo(0f) }
                    // Slides a full screen height down from the aligned position while the fades
                    // run alongside.
                    columnOffsetY.animateTo(closingOffsetY + screenHeightPx)
                }
                showOverlayRows = false
                // Runs only after every closing animation has finished.
                onCloseAnimationEnd()
            }
        }

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = backgroundAlpha.value)),
            contentAlignment = Alignment.TopStart
        ) {
            // Stays composed the whole time, and only its alpha hides it while the overlay
            // animates.
            LazyVerticalGrid(
                columns = GridCells.FixedSize(pageWidth),
                modifier =
                    Modifier
                        .fillMaxSize()
                        .alpha(gridAlpha.value),
                state = lazyGridStatePosition,
                contentPadding =
                    PaddingValues(
                        horizontal = pagesHorizontalPadding,
                        vertical = verticalContentPadding
                    ),
                verticalArrangement = Arrangement.spacedBy(verticalSpaceHeight),
                horizontalArrangement =
                    Arrangement.spacedBy(
                        spaceHorizontalBetweenBooks,
                        alignment = Alignment.CenterHorizontally
                    )
            ) {
                // Keys are positions, so an item's identity is its index rather than its page.
                itemsIndexed(
                    items = pages,
                    key = { index, _ -> index }
                ) { index, page ->
                    PageItemWidget(
                        page,
                        index + 1,
                        pageHeight,
                        pageWidth,
                        recordingState,
                        page.isRecorded,
                        {
                            // Reports the page before asking to close, in that order.
                            onPageClick(index)
                            onCloseClick()
                        },
                        page.isDisabled,
                        index == currentPageIndex
                    )
                }
            }

            // Present only during the open and close animations, and drawn above the grid by the
            // zIndex.
            if (showOverlayRows) {
                val rowArrangement = Arrangement.spacedBy(verticalSpaceHeight, Alignment.Top)
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .then(
                                if (columnsHeight > screenHeightPx) {
                                    // Lets an overlay taller than the screen measure at its full
                                    // height instead of being squeezed to the screen.
                                    Modifier.wrapContentHeight(unbounded = true)
                                } else {
                                    Modifier.fillMaxHeight()
                                }
                            ).alpha(columnAlpha.value)
                            .padding(top = if (visible) topPadding else surfaceVerticalPadding)
                            .clipToBounds()
                            .graphicsLayer { translationY = columnOffsetY.value }
                            .zIndex(1f),
                    verticalArrangement = rowArrangement,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    for (row in pageIndices) {
                        OverlayRow(
                            columnCount = columnCount,
                            row = row,
                            recordingState = recordingState,
                            pages = pages,
                            pageWidth = pageWidth,
                            pageHeight = pageHeight,
                            spaceHorizontalBetweenBooks = spaceHorizontalBetweenBooks,
                            onPageClick = { index ->
                                onPageClick(index)
                                onCloseClick()
                            },
                            isCurrentPage = { index -> index == currentPageIndex }
                        )
                    }
                }
            }

            CloseButton(
                modifier =
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(start = buttonHorizontalPadding, top = buttonVerticalPadding)
                        .alpha(closeButtonAlpha.value),
                onClick = onCloseClick
            )
        }
    }
}

/**
 * Lays out one overlay row of thumbnails centred the same way as the grid, at a fixed row height
 * of pageHeight.
 */
@Composable
private fun OverlayRow(
    columnCount: Int,
    row: List<Int>,
    recordingState: Boolean,
    pages: List<BookPageUIModel>,
    pageWidth: Dp,
    pageHeight: Dp,
    spaceHorizontalBetweenBooks: Dp,
    onPageClick: (Int) -> Unit,
    isCurrentPage: (Int) -> Boolean
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(pageHeight)
                .wrapContentWidth(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.spacedBy(spaceHorizontalBetweenBooks),
        verticalAlignment = Alignment.Top
    ) {
        for (col in row) {
            // col is an absolute page index, not a column number, so it indexes pages directly and
            // gives the 1-based page number.
            val item = pages[col]
            val isCurrent = isCurrentPage(col)
            PageItemWidget(
                item,
                col + 1,
                pageHeight,
                pageWidth,
                recordingState,
                pages[col].isRecorded,
                { onPageClick(col) },
                pages[col].isDisabled,
                isCurrent
            )
        }
        // Keeps a short last row aligned with the full rows above it
        if (columnCount > row.size) {
            // For example, 4 columns and a row of 2 add 2 spacers. With spacedBy applying gaps
            // between them too, the row is as wide as a full row, so centring puts its thumbnails
            // in the same columns as the rows above.
            for (i in 0 until columnCount - row.size) {
                Spacer(Modifier.width(pageWidth))
            }
        }
    }
}
