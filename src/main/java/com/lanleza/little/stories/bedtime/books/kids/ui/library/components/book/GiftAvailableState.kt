/*
 * Shows a book's gift-available marker: a gift icon at the top-start of a column, with an empty
 * box under it that holds vertical space. The caller's two modifiers set where the column and icon
 * sit and how big they are. The spacer's sizes come from the current localBookItemDimens value.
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
fun GiftAvailableState(modifier: Modifier, modifierIcon: Modifier) {
    val dimens = localBookItemDimens.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Color.Unspecified draws the gift drawable in its own colours instead of the theme's
        // content tint.
        Icon(
            painter = painterResource(R.drawable.ic_gift),
            contentDescription = "gift available",
            modifier = modifierIcon,
            tint = Color.Unspecified
        )

        // The height is three times bookNameTextSizeDp, so 12 dp gives 36 dp of space under the
        // icon.
        Box(
            modifier = Modifier.height(dimens.bookNameTextSizeDp * 3)
                .wrapContentWidth()
                .padding(bottom = dimens.bottomTitlePadding)
        )
    }
}
