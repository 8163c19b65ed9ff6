/*
 * Lays out two icon-and-label buttons side by side and reports which one was tapped as a
 * BookNavigateDialogType, leaving the navigation itself to the caller. Every size here comes from
 * ScaleManager constants rather than fixed dp, so the spacing, the icons and the text scale
 * together.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.uikit.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.BookNavigateDialogType
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.toolTipTextColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** The two choices at a book's end: read it again from the beginning, or go to the library. */
@Composable
fun CloseBookButtons(
    beginningText: String,
    libraryText: String,
    onClick: (BookNavigateDialogType) -> Unit,
) {
    // The gap between the buttons is scaled by ScaleManager, like the icon and font sizes below.
    Row(horizontalArrangement = Arrangement.spacedBy(ScaleManager.fromConstant(0.035f, 0.056f))) {
        CloseBookButton(R.drawable.ic_book_beginning, beginningText) { onClick(BookNavigateDialogType.BEGINNING) }
        CloseBookButton(R.drawable.ic_library, libraryText) { onClick(BookNavigateDialogType.LIBRARY) }
    }
}

@Composable
private fun CloseBookButton(iconRes: Int, text: String, onClick: () -> Unit) {
    // interactionSource and indication are null, so a tap shows no ripple; the whole column, icon
    // and label alike, is the tap target.
    Column(
        modifier = Modifier.clickable(interactionSource = null, indication = null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(ScaleManager.fromConstant(0.0869f, 0.1386f))
        )
        // The font size comes from ScaleManager, and its numeric value is reused as sp.
        Text(
            text = text,
            style = MaterialTheme.typography.labelLarge.copy(
                color = toolTipTextColor,
                fontSize = ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.0215f, 0.0343f).value.sp
            )
        )
    }
}
