/*
 * Draws one of four gender pictures, chosen by the model and by isSelected, and reports taps
 * through onSelected. The caller owns the selection: a tap does not change isSelected here. The
 * picture switches only when the caller recomposes it with a new value, and a tap on the item that
 * is already selected still calls onSelected.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

/** The picture of a boy or a girl, lit (its "on" image) while selected. */
@Composable
fun GenderItem(
    genderModel: GenderModel,
    isSelected: Boolean,
    boySize: Dp,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit,
) {
    // boySize sizes either picture, so a Girl item is drawn at the same size.
    val icon = when (genderModel) {
        GenderModel.Boy -> if (isSelected) R.drawable.ic_boy_on else R.drawable.ic_boy
        GenderModel.Girl -> if (isSelected) R.drawable.ic_girl_on else R.drawable.ic_girl
    }
    // A clickable with no indication draws no ripple or press highlight, and the enum name ("Boy"
    // or "Girl") serves as the accessibility label.
    Image(
        painter = painterResource(icon),
        contentDescription = genderModel.name,
        modifier = modifier
            .size(boySize)
            .clickable(interactionSource = null, indication = null, onClick = onSelected)
    )
}
