/*
 * Draws the book menu as a centred column over a full-screen overlay: the opening picture, if one
 * decodes, above a row with one tappable icon and title per action. Each OpenBookAction is turned
 * into its icon and title by two private `when` lookups. The picture is decoded through
 * rememberPicture. Its size comes from a composition local that is provided here, because
 * InitialImageWidget reads it and it throws without one. A tap only calls onAction with that
 * action; what follows is up to the caller.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.LocalInitialImageWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens.rememberInitialImageWidgetDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.page.rememberPicture
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import java.io.File
import com.lanleza.little.stories.bedtime.books.kids.resources.R as Res

/**
 * The book menu over the dimmed first page: the opening picture and a button for each way to open
 * the book. The buttons take taps only while enabled.
 */
@Composable
fun BookMenuWidget(
    initialImage: File?,
    actions: List<OpenBookAction>,
    enabled: Boolean,
    onAction: (OpenBookAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Box draws its children in order, so the overlay is laid first and the column is drawn on top
    // of it.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        BoxScreenOverlay(Modifier)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(ScaleManager.fromConstant(0.04f, 0.03f))
        ) {
            // rememberPicture gives null for a null file or one that does not decode; then no
            // picture is drawn and the column holds only the button row.
            rememberPicture(initialImage)?.let { picture ->
                CompositionLocalProvider(LocalInitialImageWidgetDimens provides rememberInitialImageWidgetDimens()) {
                    InitialImageWidget(Modifier, picture)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(ScaleManager.fromConstantWidth(0.05f, 0.05f))) {
                // One column per action in list order; an empty list leaves an empty row under the
                // picture.
                actions.forEach { action ->
                    Column(
                        modifier = Modifier.clickable(enabled = enabled, interactionSource = null, indication = null) { onAction(action) },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon has no content description of its own; the title text below it
                        // names the action.
                        Image(
                            painter = painterResource(action.iconRes()),
                            contentDescription = null,
                            modifier = Modifier.size(ScaleManager.fromConstant(0.16f, 0.1f))
                        )
                        // The font size is computed by ScaleManager for the SemiBold weight and
                        // its Dp value is reused as sp.
                        Text(
                            stringResource(action.titleRes()),
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = textTitleColor,
                                fontSize = ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.05f, 0.03f).value.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * The `when` covers every OpenBookAction with no else branch, so a new action fails to compile
 * until it is given an icon here and a title below.
 */
private fun OpenBookAction.iconRes() = when (this) {
    OpenBookAction.READ -> R.drawable.ic_book_read
    OpenBookAction.LISTEN -> R.drawable.ic_book_listen
    OpenBookAction.RECORD -> R.drawable.ic_book_record
}

/**
 * Titles come from the resources module, imported as Res; icons come from the app's own R.
 */
private fun OpenBookAction.titleRes() = when (this) {
    OpenBookAction.READ -> Res.string.book_zeroPage_read
    OpenBookAction.LISTEN -> Res.string.book_zeroPage_listen
    OpenBookAction.RECORD -> Res.string.book_zeroPage_record
}
