/*
 * Shows a horizontally paged cross-promo carousel for a nullable UI state and reports page changes
 * and button taps through callbacks. The pager and the state's index are kept in sync in both
 * directions. One effect animates the pager to the state's index, and another watches the scroll
 * position and reports the page nearest to it. A shared flag stops reports during the
 * effect-driven scroll. Each page stacks a title and type-specific content, with two images pinned
 * to its bottom corners that are mirrored in right-to-left layouts.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.components

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.model.CrossPromoUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel.model.CrossPromoUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.abs
import kotlin.math.pow

@Composable
fun MainPromoContent(
    state: CrossPromoUIState?,
    onPageChanged: (Int) -> Unit,
    onButtonClicked: (String) -> Unit,
) {
    // A null state and a null item list both give an empty list here.
    val items = state?.items?.items ?: emptyList()
    // With no items, a fixed 300dp transparent box holds the space, and the function returns
    // before any pager state or effects are created.
    if (items.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .background(Color.Transparent)
        )
        return
    }

    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    val imagesHeight  = ScaleManager.fromConstant(0.368f, 0.476f)
    val imagesWidth  = ScaleManager.fromConstantWidth(0.322f, 0.265f)
    val imagesBottomPadding = ScaleManager.fromConstant(0.024414f, 0.036f)
    val horizontalImagesPadding = ScaleManager.fromConstantWidth(0.0278f, 0.046f)

    // Clamps the stored index into the list's range, so 7 with three items becomes 2 and -1
    // becomes 0. The list is non-empty at this point, so lastIndex is at least 0 and the range is
    // valid.
    val currentIndex = (state?.currentIndex ?: 0).coerceIn(0, items.lastIndex)
    // initialPage only applies when the pager state is first created. Later index changes reach
    // the pager through the effect below.
    val pagerState = rememberPagerState(initialPage = currentIndex, pageCount = { items.size })

    val easingStandard = LinearOutSlowInEasing
    val durationMillis = 675
    val spec = tween<Float>(
        durationMillis = durationMillis,
        easing = easingStandard,
    )

    // A fling advances at most one page and settles with the 675 ms tween.
    val snappingFlingBehavior = PagerDefaults.flingBehavior(
        state = pagerState,
        pagerSnapDistance = PagerSnapDistance.atMost(1),
        snapAnimationSpec = spec
    )

    // Set while the pager is scrolled to the state's index, so that scroll is not reported back as a page change
    val isScrollingToIndex = remember { mutableStateOf(false) }

    // Restarts whenever the state's index or the item count changes, which cancels any scroll
    // still in progress.
    LaunchedEffect(currentIndex, items.size) {
        if (pagerState.currentPage != currentIndex) {
            isScrollingToIndex.value = true
            val pageSizePx = pagerState.layoutInfo.pageSize
            val delta = currentIndex - pagerState.currentPage
            // abs(delta) / 2 uses integer division. A delta of 1 gives exponent 0, so 675 ms. A
            // delta of 2 or 3 gives 1.5, so 1012 ms. A delta of 4 gives 2.25, so 1518 ms.
            val dynamicDuration = (durationMillis * 1.5f.pow(abs(delta) / 2)).toInt()
            // Scrolls by whole page widths in pixels. For example, delta -2 moves two pages back
            // in one animation.
            // Cleared in finally, as a newer index cancels this effect mid-scroll
            try {
                pagerState.animateScrollBy(
                    value = pageSizePx * delta.toFloat(),
                    animationSpec = tween(dynamicDuration, easing = CubicBezierEasing(0.0f, 0.0f, 0.58f, 1.0f))
                )
            } finally {
                isScrollingToIndex.value = false
            }
        }
    }

    // Keyed on currentIndex so that the flow below compares against the current index rather than
    // a stale one.
    LaunchedEffect(pagerState, items.size, currentIndex) {
        snapshotFlow {
            val lastIndex = items.lastIndex
            if (!isScrollingToIndex.value) {
                // Rounds to the nearest page in the forward direction. For example, page 1 with an
                // offset fraction of 0.6 reports page 2, capped at the last index. A negative
                // fraction keeps currentPage.
                if (pagerState.currentPageOffsetFraction >= 0.5f) {
                    (pagerState.currentPage + 1).coerceAtMost(lastIndex)
                } else {
                    pagerState.currentPage
                }
            } else currentIndex

        }.distinctUntilChanged().collect { page ->
            if (!isScrollingToIndex.value && page != currentIndex) {
                onPageChanged(page)
            }
        }
    }

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        flingBehavior = snappingFlingBehavior
    )
    { page ->

        val item = items[page]
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
                    .align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // YouTube items pass their own url to onButtonClicked. Music and app items forward
                // whatever string their content callback supplies.
                MainCardTitle(item.titleRes)
                when (item) {
                    is CrossPromoUIModel.Item.YouTubeItem ->
                        YoutubeItemContent(item) { onButtonClicked(item.url) }
                    is CrossPromoUIModel.Item.MusicItem ->
                        MusicItemContent(item) { onButtonClicked(it) }
                    is CrossPromoUIModel.Item.AppItem ->
                        AppItemContent(item) { onButtonClicked(it) }

                }
            }


            // BottomStart and BottomEnd follow the layout direction. The scaleX of -1 flips each
            // image horizontally when the layout is right-to-left.
            Image(
                painter = painterResource(item.leftRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = horizontalImagesPadding, bottom = imagesBottomPadding)
                    .height(imagesHeight)
                    .width(imagesWidth)
                    .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
                    .align(Alignment.BottomStart)
            )
            Image(
                painter = painterResource(item.rightRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = horizontalImagesPadding, bottom = imagesBottomPadding)
                    .height(imagesHeight)
                    .width(imagesWidth)
                    .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
                    .align(Alignment.BottomEnd)
            )

        }
    }
}
