/*
 * Lays out the two kinds of promo card through one shared body: an icon, a line of text, an
 * optional rating, and a glowing button. The public functions differ only in what they pass in.
 * The YouTube card has no rating and calls its click directly, while the app card formats its
 * rating and hands its store URL to the click.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.model.CrossPromoUIModel
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonSize
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** A YouTube channel's card: its icon, its line and the button that opens it. */
@Composable
fun YoutubeItemContent(item: CrossPromoUIModel.Item.YouTubeItem, onClick: () -> Unit) {
    // Passing null as the rating drops the rating line for YouTube cards.
    PromoItemBody(item.iconRes, item.subTitleRes, null, item.ctaTextRes, onClick)
}

/** An app's card: its icon, its line, its store rating and the button that opens its store page. */
@Composable
fun AppItemContent(item: CrossPromoUIModel.Item.AppItem, onClick: (String) -> Unit) {
    // format uses the device's default locale and rounds to one decimal, so 4.56 shows as "★ 4.6",
    // or "★ 4,6" where a comma is the decimal mark.
    PromoItemBody(item.iconRes, item.subTitleRes, "★ %.1f".format(item.rating), item.ctaTextRes) {
        // The URL is passed on exactly as stored; this card does not check it.
        onClick(item.storeUrl)
    }
}

@Composable
private fun PromoItemBody(
    @DrawableRes iconRes: Int,
    @StringRes subTitleRes: Int,
    rating: String?,
    @StringRes ctaTextRes: Int,
    onClick: () -> Unit
) {
    // The height is kept in a variable so that cornerRadius can be half of it, which gives the
    // button fully round ends at any scale.
    val buttonHeight = ScaleManager.fromConstant(0.1f, 0.08f)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(ScaleManager.fromConstant(0.16f, 0.14f))
        )
        Spacer(Modifier.height(ScaleManager.fromConstant(0.02f, 0.02f)))
        Text(
            text = stringResource(subTitleRes),
            modifier = Modifier.width(ScaleManager.fromConstantWidth(0.3f, 0.35f)),
            color = Color.White,
            fontSize = ScaleManager.getSizeFontFromConstant(FontWeight.Medium, 0.035f, 0.03f).value.sp,
            textAlign = TextAlign.Center
        )
        // The rating line takes no space when it is null, so YouTube cards sit tighter than app
        // cards.
        rating?.let { Text(it, color = Color.White, fontWeight = FontWeight.Bold) }
        Spacer(Modifier.height(ScaleManager.fromConstant(0.03f, 0.03f)))
        // The button's width and height both come from ScaleManager, like the icon and text above,
        // so the whole card scales together.
        GlowButton(
            modifier = Modifier
                .width(ScaleManager.fromConstantWidth(0.25f, 0.3f))
                .height(buttonHeight),
            text = stringResource(ctaTextRes),
            glowRadius = 24f,
            cornerRadius = buttonHeight / 2,
            type = GlowButtonType.Orange,
            size = GlowButtonSize.Big,
            onClick = onClick
        )
    }
}
