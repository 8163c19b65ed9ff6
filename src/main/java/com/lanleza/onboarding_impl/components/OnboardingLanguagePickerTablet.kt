/*
 * A tablet-sized, wheel-style language picker: a fixed 480×448dp LazyColumn whose padding lets any
 * row rest under a pill indicator two-fifths of the way down. Row size, font and opacity shrink
 * with the fractional distance from the centre position, which comes from the list's scroll state.
 * Effects apply an initial scroll when active, snap the nearest row onto the indicator after a
 * user scroll settles, and then report the selection. Two shared flags keep code-driven scrolls
 * from being taken for user gestures.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.math.abs
import kotlin.math.round

/**
 * The font size in sp of a row at distance 0; other rows scale down from it.
 */
private const val CENTER_FONT_SIZE = 24f
/**
 * Rows this many positions or more from the centre have alpha 0, e.g. distance 2 gives alpha 0.5.
 */
private const val MAX_VISIBLE_DISTANCE = 4f

internal val LIST_WIDTH: Dp = 480.dp

private val LIST_HEIGHT: Dp = 448.dp
internal val ITEM_HEIGHT: Dp = 56.dp

/**
 * 448 × 2/5 − 28 = 151.2dp, so the indicator's middle sits at 179.2dp.
 */
private val INDICATOR_TOP: Dp = LIST_HEIGHT * 2f / 5f - ITEM_HEIGHT / 2
/**
 * Equal to the indicator's top, so item 0 at scroll 0 rests exactly under the indicator.
 */
private val TOP_PADDING: Dp = INDICATOR_TOP
/**
 * 448 × 3/5 − 28 = 240.8dp; 151.2 + 56 + 240.8 = 448, so the last item can also scroll up to the
 * indicator.
 */
private val BOTTOM_PADDING: Dp = LIST_HEIGHT * 3f / 5f - ITEM_HEIGHT / 2

@Composable
fun OnboardingLanguagePickerTablet(
    languages: List<LanguageItemModel>,
    selectedLanguage: LanguageItemModel?,
    isActive: Boolean = true,
    initialScrollIndex: Int = 0,
    onLanguageSelected: (LanguageItemModel) -> Unit,
    onScrollIndexChanged: (Int) -> Unit = {},
    onScrollInProgressChanged: (Boolean) -> Unit = {},
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val density = LocalDensity.current
    val itemHeightPx = with(density) { ITEM_HEIGHT.toPx() }
    // True while code drives the scroll, so the collector below does not mark it as user input or
    // snap after it.
    var isProgrammaticScroll by remember { mutableStateOf(false) }
    // Set by the first non-programmatic scroll; it blocks later initial-index scrolls and enables
    // snapping.
    var userInteracted by remember { mutableStateOf(false) }

    LaunchedEffect(initialScrollIndex, isActive) {
        if (!isActive) return@LaunchedEffect
        if (userInteracted) return@LaunchedEffect
        // Skipped only when the target is 0 and the list is already at the top.
        if (initialScrollIndex > 0 || listState.firstVisibleItemIndex != 0) {
            isProgrammaticScroll = true
            listState.scrollToItem(initialScrollIndex)
            isProgrammaticScroll = false
        }
    }

    LaunchedEffect(isActive) {
        // Clearing both flags on deactivation lets the initial-index scroll apply again on the
        // next activation.
        if (!isActive) {
            userInteracted = false
            isProgrammaticScroll = false
        }
    }

    val centerFloat by remember {
        derivedStateOf {
            // Turns the pixel offset into a fraction of a row, e.g. index 3 with offset 42px out
            // of 56px gives 3.75.
            val fractionalPart =
                if (itemHeightPx > 0f) listState.firstVisibleItemScrollOffset / itemHeightPx
                else 0f
            listState.firstVisibleItemIndex + fractionalPart
        }
    }

    // Rebuilt when the list changes; null for an empty list, otherwise clamped to a valid index,
    // e.g. 3.75 rounds to 4.
    val centeredIndex by remember(languages) {
        derivedStateOf {
            if (languages.isEmpty()) return@derivedStateOf null
            round(centerFloat).toInt().coerceIn(0, languages.lastIndex)
        }
    }

    // Restarts whenever isActive changes, which also resets wasScrolling.
    LaunchedEffect(listState, isActive) {
        var wasScrolling = false
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (!isActive) return@collect

                // The first emission is usually the idle value; stops are ignored until a scroll
                // has started.
                if (isScrolling) wasScrolling = true
                if (!wasScrolling) return@collect

                onScrollInProgressChanged(isScrolling)

                if (isScrolling) {
                    if (!isProgrammaticScroll) {
                        userInteracted = true
                    }
                    return@collect
                }

                // The end of a code-driven scroll clears the flag and does not snap.
                if (isProgrammaticScroll) {
                    isProgrammaticScroll = false
                    return@collect
                }

                // Once a user scroll settles, snap the centered item onto the indicator.
                val targetIndex = centeredIndex
                if (!userInteracted || targetIndex == null || targetIndex !in languages.indices) return@collect

                val itemPosition =
                    listState.firstVisibleItemIndex +
                            if (itemHeightPx > 0f) {
                                listState.firstVisibleItemScrollOffset / itemHeightPx
                            } else {
                                0f
                            }
                // For example, target 4 from position 3.75 with 56px rows gives a 14px downward
                // scroll.
                val distancePx = (targetIndex - itemPosition) * itemHeightPx

                // Under one pixel, the list is treated as aligned and goes straight to selection.
                if (abs(distancePx) >= 1f) {
                    isProgrammaticScroll = true
                    try {
                        listState.animateScrollBy(
                            value = distancePx,
                            animationSpec = tween(
                                durationMillis = 90,
                                easing = LinearOutSlowInEasing
                            )
                        )
                        isProgrammaticScroll = false
                    } catch (cause: CancellationException) {
                        isProgrammaticScroll = false
                        // Rethrows if the effect itself was cancelled; if only the animation was
                        // interrupted, the selection is skipped.
                        coroutineContext.ensureActive()
                        return@collect
                    }
                }
                // Reported only after the snap finishes or was not needed.
                onLanguageSelected(languages[targetIndex])
                onScrollIndexChanged(targetIndex)
            }
    }

    Box(
        modifier = modifier
            .width(LIST_WIDTH)
            .height(LIST_HEIGHT)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(
                top = TOP_PADDING,
                bottom = BOTTOM_PADDING
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            itemsIndexed(
                items = languages,
                key = { _, language -> language.code },
            ) { index, language ->
                val distance = abs(index - centerFloat)
                // At distance 2, the width is 0.8 × 480 = 384dp and the font is 0.84 × 24 =
                // 20.16sp; both floors are 0.5.
                val widthScale = (1f - 0.10f * distance).coerceIn(0.50f, 1f)
                val fontScale = (1f - 0.08f * distance).coerceIn(0.50f, 1f)
                val alpha = (1f - distance / MAX_VISIBLE_DISTANCE).coerceIn(0f, 1f)

                Box(
                    modifier = Modifier
                        .width(LIST_WIDTH * widthScale)
                        .height(ITEM_HEIGHT),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = language.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(alpha),
                        style = MaterialTheme.typography.headlineLarge.copy(
                            color = Color.White,
                            fontSize = (CENTER_FONT_SIZE * fontScale).sp,
                            fontWeight = FontWeight.ExtraBold,
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }
        }

        // Declared after the list so it draws over the rows at the same band the padding aligns
        // them to.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = INDICATOR_TOP)
                .width(LIST_WIDTH)
                .height(ITEM_HEIGHT)
                .clip(RoundedCornerShape(100.dp))
                .background(Color(0x40ACAFFF))
        )
    }
}
