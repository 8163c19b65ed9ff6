/*
 * Draws one thumbnail of the page overview: the page's picture, decoded at reduced size and
 * cropped into a rounded box, with its number in a dark pill at the bottom. The caller passes all
 * of its state, including the size, whether it is current, disabled or recorded, and the
 * record-mode flag. The only state kept here is the remembered bitmap, decoded again only when the
 * page's image file changes. Taps go to onClick unless the page is disabled.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.pages

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.BookPageUIModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.orangeColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.redColor

/**
 * One page of the page overview: its picture with its number. The current page is framed, a page
 * with the child's voice carries a red dot while recording, and a disabled page is dimmed and
 * takes no taps.
 */
@Composable
fun PageItemWidget(
    page: BookPageUIModel,
    pageNumber: Int,
    pageHeight: Dp,
    pageWidth: Dp,
    recordingState: Boolean,
    isRecorded: Boolean,
    onClick: () -> Unit,
    isDisabled: Boolean,
    isCurrent: Boolean,
) {
    // A quarter of the page's size is enough for a thumbnail; a missing picture leaves the plain fill.
    val picture = remember(page.image) {
        // A file that cannot be opened or decoded gives null instead of failing the composition.
        runCatching {
            // inSampleSize 4 reads every fourth pixel each way, so a 2048×1536 picture comes out
            // at 512×384.
            page.image.inputStream().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = 4 }) }
        }.getOrNull()?.asImageBitmap()
    }
    // The corner radius is 8% of the page height, so a 100 dp page has 8 dp corners. The same
    // shape is used for both the clip and the border.
    val shape = RoundedCornerShape(pageHeight * 0.08f)
    // The order matters. The alpha dims everything, border included. The clip comes before the
    // background and the image so both are rounded. The clickable is turned off for a disabled
    // page, and the "page N" description lets a page be found by its number.
    Box(
        modifier = Modifier
            .size(pageWidth, pageHeight)
            .alpha(if (isDisabled) 0.4f else 1f)
            .clip(shape)
            .background(Color(0xFF2B2F66))
            .then(if (isCurrent) Modifier.border(3.dp, orangeColor, shape) else Modifier)
            .clickable(enabled = !isDisabled, onClick = onClick)
            .semantics { contentDescription = "page $pageNumber" }
    ) {
        picture?.let {
            Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        // The pill's background comes before its horizontal padding, so the dark shape reaches
        // past the digits on both sides.
        Text(
            "$pageNumber",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 4.dp)
                .background(Color.Black.copy(alpha = 0.5f), CircleShape)
                .padding(horizontal = 8.dp),
            color = Color.White,
            fontSize = 14.sp
        )
        // The dot follows the isRecorded parameter, not page.isRecorded, and is shown only while
        // recordingState is true.
        if (recordingState && isRecorded) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
                    .size(12.dp)
                    .background(redColor, CircleShape)
            )
        }
    }
}
