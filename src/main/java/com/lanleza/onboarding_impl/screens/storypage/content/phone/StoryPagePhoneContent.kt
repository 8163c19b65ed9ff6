/*
 * Renders the phone layout of an onboarding story page: an illustration picked by gender, with a
 * translucent rounded text card laid over its bottom edge, then a title and a subtitle, all inside
 * a scrollable fade container. Gender picks the string resources, and resolveName turns each into
 * a shown text plus a highlight fragment. The page text's layout result is saved into state by
 * onTextLayout and read back in drawBehind to paint a rounded box behind the name on each line it
 * covers. The title reports its line count back into state, which adds top padding once it reaches
 * three lines.
 */
package com.lanleza.onboarding_impl.screens.storypage.content.phone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R as OnboardingR
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.OnboardingImage
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer

/**
 * resolveName is called on both resource strings; the first component of its pair is displayed,
 * and the second is located in or passed alongside that text as the part to highlight.
 */
@Composable
internal fun StoryPagePhoneContent(
    gender: GenderModel,
    name: String,
    resolveName: (String) -> Pair<String, String>,
    onScrollShown: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Starts at 2, so the first composition has no title top padding; OnboardingTitle writes the
    // real count through onLineCountChanged, and a value of 3 or more recomposes with the extra
    // padding.
    var titleLines by remember { mutableIntStateOf(2) }
    val topPadding = when {
        titleLines >= 3 -> ScaleManager.fromConstantPortrait(0.008f)
        else -> null
    }
    // Every size is recomputed on each composition from fixed fractions through ScaleManager;
    // horizontal paddings use the Width variant, while vertical sizes and corner radii use the
    // plain one.
    val imageHeight = ScaleManager.fromConstantPortrait(0.495f)
    val contentBottomPadding = ScaleManager.fromConstantPortrait(0.046f)
    val contentStartPadding = ScaleManager.fromConstantWidthPortrait(0.02f)
    val contentEndPadding = ScaleManager.fromConstantWidthPortrait(0.122f)
    val contentCornerRadius = ScaleManager.fromConstantPortrait(0.02347f)
    val contentFontSize =
        ScaleManager.getSizeFontFromConstantPortrait(FontWeight.Normal, 0.0211f)
    val contentVerticalPadding = ScaleManager.fromConstantPortrait(0.01408f)
    val contentHorizontalPadding = ScaleManager.fromConstantWidthPortrait(0.04071f)
    val highlightCornerRadius = ScaleManager.fromConstantPortrait(0.004694f)
    val highlightHorizontalPadding = ScaleManager.fromConstantWidthPortrait(0.01526f)
    val highlightEndPadding = ScaleManager.fromConstantWidthPortrait(0.007633f)

    // Strings use the boy variants only for Boy and the girl variants otherwise, while the image
    // below checks for Girl and shows the boy image otherwise.
    val isBoy = gender == GenderModel.Boy
    val (pageText, highlightText) = resolveName(
        stringResource(
            if (isBoy) R.string.onboarding_storyPage_pageText_boy
            else R.string.onboarding_storyPage_pageText_girl
        )
    )
    val (title, highlight) = resolveName(
        stringResource(
            if (isBoy) R.string.onboarding_storyPage_title_boy
            else R.string.onboarding_storyPage_title_girl
        )
    )
    // The highlight covers the first place highlightText, the name as put into the text, occurs in
    // pageText. If it is empty or not found, the range is null and nothing is drawn. For example,
    // with pageText "Once Mia slept" and highlightText "Mia", the range is 5..7.
    val highlightStart = pageText.indexOf(highlightText)
    // The range is half-open, so nameRange.last is the last character of the name itself, and
    // drawBehind adds 1 back to get the end offset.
    val highlightRange = if (highlightStart >= 0 && highlightText.isNotEmpty()) {
        highlightStart..<(highlightStart + highlightText.length)
    } else {
        null
    }
    // CJK ideographs (incl. compatibility ideographs) get a narrower end padding on the highlight
    val isCjkName = name.any { it.code in 0x3000..0x9FFF || it.code in 0xF900..0xFAFF }
    // Null until the first layout pass, so the first draw skips the highlight; because drawBehind
    // reads this state, storing a new result triggers a redraw with the highlight in place.
    var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }

    // onScrollShown is only forwarded here; when it fires is decided by ScrollableFadeContainer.
    ScrollableFadeContainer(
        modifier = modifier.fillMaxSize(),
        onScrollShown = onScrollShown
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Stacks the text card on top of the image; the card is aligned to BottomCenter and
            // lifted by contentBottomPadding, so it sits over the lower part of the picture.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
            ) {
                OnboardingImage(
                    painter = painterResource(
                        if (gender == GenderModel.Girl) OnboardingR.drawable.image_onbording_girl else OnboardingR.drawable.image_onboarding_boy
                    ),
                    contentDescription = null,
                    modifier = Modifier.height(imageHeight)
                )

                // Story Page Text
                Box(
                    contentAlignment = Alignment.Center, modifier = Modifier
                        .absolutePadding(
                            left = contentStartPadding,
                            right = contentEndPadding,
                            bottom = contentBottomPadding
                        )
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .clip(RoundedCornerShape(contentCornerRadius))
                        .background(Color.White.copy(alpha = 0.9f)),
                ) {
                    // The highlight is drawn on this Text's own modifier after its padding, so
                    // layout offsets from textLayout line up with the drawing area without any
                    // extra shift.
                    Text(
                        text = pageText,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        onTextLayout = { result -> textLayout = result },
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.Black,
                            fontSize = contentFontSize.sp
                        ),
                        modifier = Modifier
                            .padding(
                                horizontal = contentHorizontalPadding,
                                vertical = contentVerticalPadding
                            )
                            // Draws a rounded highlight behind the name, one rect per text line it spans
                            .drawBehind {
                                // Nothing is drawn before a layout exists or when the name was not
                                // found in pageText.
                                val layout = textLayout ?: return@drawBehind
                                val nameRange = highlightRange ?: return@drawBehind
                                val cornerRadius = highlightCornerRadius.toPx()
                                val startPad = highlightHorizontalPadding.toPx()
                                val endPad = highlightEndPadding.toPx()
                                val startLine = layout.getLineForOffset(nameRange.first)
                                val endLine = layout.getLineForOffset(nameRange.last)
                                for (lineIdx in startLine..endLine) {
                                    val lineStart = if (lineIdx == startLine)
                                        nameRange.first else layout.getLineStart(lineIdx)
                                    val lineEnd = if (lineIdx == endLine)
                                        nameRange.last + 1 else layout.getLineEnd(lineIdx)
                                    // Positions come from the paragraph's primary direction, so in
                                    // right-to-left text the start lies to the right of the end;
                                    // isRtl detects that, and min/max put the edges back in order.
                                    val startX = layout.getHorizontalPosition(lineStart, true)
                                    val endX = layout.getHorizontalPosition(lineEnd, true)
                                    val isRtl = startX > endX
                                    val left = minOf(startX, endX)
                                    val right = maxOf(startX, endX)
                                    // The rect takes the full line height from the layout rather
                                    // than the glyph bounds, so wrapped segments stack edge to
                                    // edge.
                                    val lineTop = layout.getLineTop(lineIdx)
                                    val lineBottom = layout.getLineBottom(lineIdx)
                                    // The rect grows past the glyphs by startPad on the left (half
                                    // of it in RTL) and by endPad on the right (half of it for CJK
                                    // names). For example, in LTR Latin with startPad 6px, endPad
                                    // 3px, left 100 and right 140, topLeft.x is 94 and the width
                                    // is 40 + 6 + 3 = 49, covering 94 to 143.
                                    drawRoundRect(
                                        color = textTitleColor,
                                        topLeft = Offset(
                                            left - if (isRtl) startPad * 0.5f else startPad,
                                            lineTop
                                        ),
                                        size = Size(
                                            width = right - left + (if (isRtl) startPad * 0.5f else startPad) + (if (!isCjkName) endPad else endPad * 0.5f),
                                            height = lineBottom - lineTop
                                        ),
                                        cornerRadius = CornerRadius(cornerRadius)
                                    )
                                }
                            }
                    )
                }
            }

            // Title
            OnboardingTitle(
                title = title,
                highlight = highlight,
                onLineCountChanged = { titleLines = it },
                topPadding = topPadding
            )

            // Subtitle
            OnboardingSubtitle(
                text = stringResource(R.string.onboarding_storyPage_subtitle),
            )
        }
    }
}
