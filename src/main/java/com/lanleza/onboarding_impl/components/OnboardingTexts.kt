/*
 * Supplies the phone text styles for onboarding steps. Every title goes through the four-argument
 * OnboardingTitle, which splits the title around the first match of the highlight and colours that
 * part. The one-argument form passes an empty highlight, so its title is drawn plain. Paddings and
 * font sizes are ScaleManager fractions of the portrait screen, so both texts scale with the
 * device.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.yellowColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** A step's title on phones: large, bold, white and centred. */
@Composable
fun OnboardingTitle(text: String) {
    OnboardingTitle(title = text, highlight = "", onLineCountChanged = {}, topPadding = null)
}

/**
 * A step's title with [highlight] (its first occurrence) in the highlight colour; the title
 * reports its line count once laid out. A null [topPadding] keeps the usual gap above it.
 */
@Composable
fun OnboardingTitle(title: String, highlight: String, onLineCountChanged: (Int) -> Unit, topPadding: Dp?) {
    // The empty case is checked first because indexOf("") returns 0, which would put an empty
    // yellow span at the start. A title that lacks the highlight also gives -1. Example: "Hello
    // Mia!" with "Mia" gives 6, so "Hello " is plain, "Mia" yellow and "!" plain.
    val start = if (highlight.isEmpty()) -1 else title.indexOf(highlight)
    // onTextLayout runs on every new layout, so the count is reported again whenever the text,
    // width or font size changes.
    Text(
        text = buildAnnotatedString {
            if (start < 0) {
                append(title)
            } else {
                append(title.substring(0, start))
                withStyle(SpanStyle(color = yellowColor)) { append(highlight) }
                append(title.substring(start + highlight.length))
            }
        },
        modifier = Modifier.padding(
            start = ScaleManager.fromConstantWidthPortrait(0.08f),
            end = ScaleManager.fromConstantWidthPortrait(0.08f),
            top = topPadding ?: ScaleManager.fromConstantPortrait(0.02f),
        ),
        style = MaterialTheme.typography.headlineLarge.copy(
            color = Color.White,
            fontWeight = FontWeight.ExtraBold,
            fontSize = ScaleManager.getSizeFontFromConstantPortrait(FontWeight.ExtraBold, 0.034f).sp,
            textAlign = TextAlign.Center,
        ),
        onTextLayout = { onLineCountChanged(it.lineCount) },
    )
}

/** The line under a step's title on phones. */
@Composable
fun OnboardingSubtitle(text: String) {
    // Uses the same side padding as the title, so both wrap at the same width. It has a smaller
    // top gap and is white at 80%.
    Text(
        text = text,
        modifier = Modifier.padding(
            start = ScaleManager.fromConstantWidthPortrait(0.08f),
            end = ScaleManager.fromConstantWidthPortrait(0.08f),
            top = ScaleManager.fromConstantPortrait(0.012f),
        ),
        style = MaterialTheme.typography.titleMedium.copy(
            color = Color.White.copy(alpha = 0.8f),
            fontSize = ScaleManager.getSizeFontFromConstantPortrait(FontWeight.Normal, 0.021f).sp,
            textAlign = TextAlign.Center,
        ),
    )
}
