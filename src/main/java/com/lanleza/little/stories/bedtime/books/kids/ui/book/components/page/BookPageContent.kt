/*
 * Draws a page's picture cropped to fill the screen, with an optional white text box at the
 * bottom. The text arrives already split into lines, with the pixel size used to measure them
 * (BookViewModel.breakPageTexts computes both). rememberPicture is also used by BookMenuWidget to
 * decode the opening picture.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.page

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.BookPageUIModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.bookPagesTextColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import java.io.File

/**
 * A book page: its picture over the whole screen and, when shown, its text in the lines it was
 * broken into, at the size they were measured at, in a box at the bottom.
 */
@Composable
fun BookPageContent(
    page: BookPageUIModel,
    lines: List<String>,
    textSizePx: Float,
    showText: Boolean,
    modifier: Modifier = Modifier,
) {
    // The dark fill shows wherever there is no picture, including when the file is missing or does
    // not decode.
    Box(modifier.fillMaxSize().background(Color(0xFF2B2F66))) {
        rememberPicture(page.image)?.let {
            Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // The box is left out both when the text is hidden and when the page has no lines, so an
        // empty page shows no empty box.
        if (showText && lines.isNotEmpty()) {
            // The measured pixel size is turned into sp through the current density and font
            // scale, so the text draws at the size it was measured at. For example, 40 px at
            // density 2 with font scale 1 becomes 20 sp.
            val fontSize = with(LocalDensity.current) { textSizePx.toSp() }
            // The outer padding, before the background, lifts the box off the bottom edge; the
            // inner padding, after it, spaces the text inside the white box.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = ScaleManager.fromConstant(0.03f, 0.03f))
                    .background(Color.White.copy(alpha = 0.9f), RoundedCornerShape(ScaleManager.fromConstant(0.03f, 0.02f)))
                    .padding(horizontal = ScaleManager.fromConstantWidth(0.02f, 0.02f), vertical = ScaleManager.fromConstant(0.015f, 0.01f)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // softWrap is off, so each measured line stays one line and is never wrapped
                // again.
                lines.forEach { line ->
                    Text(line, color = bookPagesTextColor, fontSize = fontSize, lineHeight = 1.2.em, textAlign = TextAlign.Center, softWrap = false)
                }
            }
        }
    }
}

/** A picture decoded from a stream, which Robolectric's native graphics read too; null when it does not decode. */
@Composable
fun rememberPicture(file: File?) = remember(file) {
    // Keyed by file: a new file decodes again. A missing file or an exception gives null through
    // runCatching, and so does a stream that decodes to nothing.
    file?.let { runCatching { it.inputStream().use(BitmapFactory::decodeStream) }.getOrNull()?.asImageBitmap() }
}
