/*
 * Lays out the tablet onboarding story page: it picks gender-specific title and page strings,
 * passes each through `resolveName`, and splits the result into the shown text and a part to
 * emphasise. From the page text it derives the name's character range and a CJK flag; from the
 * title it derives the part to render in bold. Image and title blocks are created once as movable
 * content inside a `LookaheadScope`, so an orientation change moves them between a side-by-side
 * `Row` and a stacked `Column` instead of rebuilding them. `StoryPageTextOverlay` draws page text
 * in a rounded translucent box and paints rectangles behind the name using the measured text
 * layout.
 */
package com.lanleza.onboarding_impl.screens.storypage.content.tablet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor

@Composable
internal fun StoryPageTabletContent(
    isLandscape: Boolean,
    gender: GenderModel,
    name: String,
    resolveName: (String) -> Pair<String, String>,
    modifier: Modifier = Modifier
) {
    // Any gender other than `GenderModel.Boy` gets the girl strings; the same flag is also passed
    // to the image block.
    val isBoy = gender == GenderModel.Boy

    // The first value of the pair is the page text to display and the second is the substring
    // looked up in it to build the highlight range.
    val (pageText, nameInText) = resolveName(
        stringResource(
            if (isBoy) R.string.onboarding_storyPage_pageText_boy
            else R.string.onboarding_storyPage_pageText_girl
        )
    )
    // The second value of this pair is the substring that the title block renders in bold.
    val (titleText, boldPart) = resolveName(
        stringResource(
            if (isBoy) R.string.onboarding_storyPage_title_boy
            else R.string.onboarding_storyPage_title_girl
        )
    )

    // The range is null when the name is empty or not found in the page text. The end is
    // exclusive, so for "Hi Ann" with "Ann" it gives 3..5.
    val nameRange = pageText.indexOf(nameInText).takeIf { it >= 0 && nameInText.isNotEmpty() }?.let { it until it + nameInText.length }

    // CJK symbols, unified ideographs and compatibility ideographs
    val isCjkName = nameInText.any { char ->
        char.code in 0x3000..0x9FFF || char.code in 0xF900..0xFAFF
    }

    // These stay as `State` objects rather than delegates because they go into
    // `StoryPageTabletImageBlock`, which is built only once; reading them later still yields the
    // latest text, range and flag.
    val currentPageText = rememberUpdatedState(pageText)
    val currentNameRange = rememberUpdatedState(nameRange)
    val currentIsCjkName = rememberUpdatedState(isCjkName)
    // Delegated values are read inside the remembered title lambda, so new strings reach it
    // without recreating the movable content.
    val currentTitleText by rememberUpdatedState(titleText)
    val currentBoldPart by rememberUpdatedState(boldPart)

    LookaheadScope {
        // `remember` has no keys, so the block is built once for this scope; `this` here is the
        // `LookaheadScope`.
        val imageBlock = remember {
            val block = StoryPageTabletImageBlock(this, currentPageText, currentNameRange, currentIsCjkName)
            // Because the content is movable, flipping `isLandscape` relocates it and its
            // remembered state into the other layout rather than disposing it.
            movableContentOf { landscape: Boolean, boy: Boolean -> block(landscape, boy) }
        }
        val textBlock = remember {
            movableContentOf { landscape: Boolean ->
                Text(
                    text = buildAnnotatedString {
                        // Only the first occurrence is bolded. For the title "Meet Ann today" with
                        // "Ann", start is 5, which gives "Meet " + bold "Ann" + " today".
                        val start = currentTitleText.indexOf(currentBoldPart)
                        // A missing or empty bold part falls back to the plain title.
                        if (start < 0 || currentBoldPart.isEmpty()) {
                            append(currentTitleText)
                        } else {
                            append(currentTitleText.substring(0, start))
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(currentBoldPart) }
                            append(currentTitleText.substring(start + currentBoldPart.length))
                        }
                    },
                    textAlign = if (landscape) TextAlign.Start else TextAlign.Center
                )
            }
        }

        // Both branches place the same two blocks, passing the orientation so each block can adapt
        // its alignment.
        if (isLandscape) {
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(top = 48.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In landscape, the two halves share the width equally through `weight(1f)`, and
                // the text half gets asymmetric side padding.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .padding(end = 64.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    imageBlock(true, isBoy)
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 40.dp, end = 183.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    textBlock(true)
                }
            }
        } else {
            Column(
                modifier = modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = 64.dp, end = 64.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    imageBlock(false, isBoy)
                }
                // In portrait, the text block sits directly in the column and is centred
                // horizontally by it, matching its centred text alignment.
                Spacer(modifier = Modifier.height(72.dp))
                textBlock(false)
            }
        }
    }
}

/**
 * Shows page text inside a rounded white box, with filled rectangles in the title colour drawn
 * behind the characters in `nameRange`.
 */
@Composable
internal fun StoryPageTextOverlay(
    pageText: String,
    nameRange: IntRange?,
    isCjk: Boolean,
    modifier: Modifier = Modifier
) {
    // Stores the latest layout from `onTextLayout`; reading it in the draw lambda makes a new
    // layout trigger a redraw.
    val layoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }

    // The lambda captures nameRange and isCjk, so it is rebuilt whenever either changes.
    val drawHighlight: DrawScope.() -> Unit = remember(nameRange, isCjk) {
        {
            val layoutResult = layoutResultState.value
            val range = nameRange
            // Nothing is highlighted before the first layout or when there is no name range.
            if (layoutResult != null && range != null) {
                val pad = 6.dp.toPx()
                val padEnd = 3.dp.toPx()
                // `range.last` is inclusive, so the lines between the name's first and last
                // characters are covered, which handles a name that wraps.
                val firstLine = layoutResult.getLineForOffset(range.first)
                val lastLine = layoutResult.getLineForOffset(range.last)
                for (line in firstLine..lastLine) {
                    // Inner lines use their full extent, while the first and last lines are
                    // clipped to the name; the end offset is `range.last + 1` because positions
                    // are measured at character boundaries.
                    val lineStart = if (line == firstLine) range.first else layoutResult.getLineStart(line)
                    val lineEnd = if (line == lastLine) range.last + 1 else layoutResult.getLineEnd(line)
                    val startX = layoutResult.getHorizontalPosition(lineStart, true)
                    val endX = layoutResult.getHorizontalPosition(lineEnd, true)
                    // In right-to-left text, `startX` exceeds `endX`, so min and max normalise the
                    // rectangle and `isReversed` halves the leading pad.
                    val left = minOf(startX, endX)
                    val right = maxOf(startX, endX)
                    val isReversed = startX > endX
                    val top = layoutResult.getLineTop(line)
                    val bottom = layoutResult.getLineBottom(line)
                    // For example, with pad = 12px and padEnd = 6px on a reversed line of a CJK name,
                    // the extras are 6px and 3px. A rectangle spanning 100..200 is then drawn from
                    // 94 with width 109.
                    val extraFirstX = if (isReversed) pad * 0.5f else pad
                    val extraLastX = if (isCjk) padEnd * 0.5f else padEnd

                    // `drawBehind` comes after `padding(16.dp)` in the modifier chain, so drawing
                    // coordinates match the layout's coordinates and the rectangles lie under the
                    // glyphs.
                    drawRect(
                        color = textTitleColor,
                        topLeft = Offset(left - extraFirstX, top),
                        size = Size(width = (right - left) + extraFirstX + extraLastX, height = bottom - top)
                    )
                }
            }
        }
    }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(32.dp))
            .background(Color.White.copy(alpha = 0.9f)),
        contentAlignment = Alignment.Center
    ) {
        // Text past four lines is ellipsised, which can cut a name that falls beyond the visible
        // lines.
        Text(
            text = pageText,
            modifier = Modifier
                .padding(16.dp)
                .drawBehind(drawHighlight),
            style = TabletTypography.story.copy(color = Color.Black),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            onTextLayout = { layoutResultState.value = it }
        )
    }
}
