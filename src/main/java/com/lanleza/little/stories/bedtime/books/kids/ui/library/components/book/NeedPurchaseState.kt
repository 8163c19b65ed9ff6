/*
 * Shows a book's need-purchase marker: a lock icon at the top-start of a column, then an empty box
 * that keeps vertical space below it. Its layout matches GiftAvailableState, and only the drawable
 * and content description differ. The caller's modifiers place the column and the icon.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.dimens.localBookItemDimens

@Composable
fun NeedPurchaseState(modifier: Modifier, modifierIcon: Modifier) {
    val dimens = localBookItemDimens.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Color.Unspecified keeps the lock drawable's own colours rather than tinting it with the
        // theme's content colour.
        Icon(
            painter = painterResource(R.drawable.ic_lock),
            contentDescription = "need purchase",
            modifier = modifierIcon,
            tint = Color.Unspecified
        )

        // The height is three times bookNameTextSizeDp, so 14 dp gives 42 dp.
        Box(
            modifier = Modifier.height(dimens.bookNameTextSizeDp * 3)
                .wrapContentWidth()
                .padding(bottom = dimens.bottomTitlePadding)
        )
    }
}
