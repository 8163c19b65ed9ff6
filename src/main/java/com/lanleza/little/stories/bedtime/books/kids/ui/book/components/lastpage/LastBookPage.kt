/*
 * Lays out the screen shown after the last page as layers in one full-screen Box. The dimming
 * overlay comes first, then the share and favourite buttons at the top end, the close button at
 * the top start, the end title with the "one more time" action in the centre, and the credits at
 * the bottom start. Its only state is whether the credits tooltip shows. The credits label toggles
 * it, and a tap elsewhere on the box clears it. Every other action goes straight out through a
 * callback, and isFavorite only chooses an icon. All texts share titleStyle, which sizes fonts
 * through ScaleManager from a phone and a tablet fraction.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.lastpage

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.BoxScreenOverlay
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.CloseButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.RoundedGradientButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.tooltips.ArrowTooltipPosition
import com.lanleza.little.stories.bedtime.books.kids.uikit.tooltips.TooltipBox
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.resources.R as Res
import com.lanleza.little.stories.bedtime.books.kids.uikit.R as UikitR

/**
 * The screen after the last page, over the dimmed page: the end, the book's title, reading it once
 * more, sharing it and marking it a favourite, and its credits in a tooltip over their button.
 * The close button asks where to go next.
 */
@Composable
fun LastBookPage(
    title: String,
    credits: String,
    isFavorite: Boolean,
    onClose: () -> Unit,
    onOneMoreTime: () -> Unit,
    onShare: () -> Unit,
    onFavorite: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses plain remember, so the tooltip starts hidden again whenever this composition is
    // recreated.
    var creditsVisible by remember { mutableStateOf(false) }
    // One scaled value serves as both the edge padding and the spacing between buttons. The centre
    // column uses half of it.
    val padding = ScaleManager.fromConstant(0.035f, 0.056f)
    // Child clickables receive a tap first, so only taps that land on no button reach this handler
    // and hide the credits. Tapping the credits label is handled by the label itself, so it
    // toggles instead of only hiding.
    Box(modifier.fillMaxSize().clickable(interactionSource = null, indication = null) { creditsVisible = false }) {
        // Drawn first, so every later child lies above it.
        BoxScreenOverlay(Modifier)
        Row(Modifier.align(Alignment.TopEnd).padding(padding), horizontalArrangement = Arrangement.spacedBy(padding)) {
            LabelledButton(R.drawable.ic_share, stringResource(Res.string.book_lastPage_share), onShare)
            // Only the icon follows isFavorite. onFavorite reports the tap, and the icon changes
            // only when the caller passes a new isFavorite.
            LabelledButton(
                if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_unfavorite,
                stringResource(Res.string.book_lastPage_toFavorites),
                onFavorite
            )
        }
        // Over the buttons, which reach it on an upright phone
        CloseButton(Modifier.align(Alignment.TopStart).padding(padding), onClick = onClose)
        Column(
            Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(padding / 2)
        ) {
            // The largest text, at 0.09 of the phone and 0.06 of the tablet measure, against
            // 0.05/0.035 for the title below.
            Text(stringResource(Res.string.book_lastPage_end), style = titleStyle(0.09f, 0.06f))
            // The book's title is substituted into a formatted string resource, and the text is
            // centred because a long title wraps.
            Text(stringResource(Res.string.book_lastPage_title, title), style = titleStyle(0.05f, 0.035f), textAlign = TextAlign.Center)
            // The picture and its label form one tap target, so a tap on either starts the book
            // again.
            Column(
                Modifier.clickable(interactionSource = null, indication = null, onClick = onOneMoreTime),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(painterResource(UikitR.drawable.ic_book_beginning), contentDescription = null, modifier = Modifier.size(ScaleManager.fromConstant(0.16f, 0.1f)))
                Text(stringResource(Res.string.book_lastPage_oneMoreTime), style = titleStyle(0.04f, 0.025f))
            }
        }
        Column(Modifier.align(Alignment.BottomStart).padding(padding)) {
            // Sits above the label in the column, with its arrow on the left, and shows or hides
            // with creditsVisible.
            TooltipBox(visible = creditsVisible, arrowPosition = ArrowTooltipPosition.Left, text = credits)
            // A second tap on the label hides the tooltip again.
            Text(
                stringResource(Res.string.book_lastPage_credits),
                modifier = Modifier.clickable(interactionSource = null, indication = null) { creditsVisible = !creditsVisible },
                style = titleStyle(0.045f, 0.03f)
            )
        }
    }
}

/**
 * An icon button with a caption under it, used for share and favourite.
 */
@Composable
private fun LabelledButton(iconRes: Int, label: String, onClick: () -> Unit) {
    // The same onClick is given to the column and to the inner button, so taps on both the caption
    // and the icon reach it.
    Column(
        Modifier.clickable(interactionSource = null, indication = null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Untinted: the favourite's two pictures differ in colour
        RoundedGradientButton(iconRes = iconRes, iconTint = Color.Unspecified, onClick = onClick, modifier = Modifier, colorsType = GlowButtonType.DarkBlue)
        // Captions use the same small size as the "one more time" label.
        Text(label, style = titleStyle(0.04f, 0.025f))
    }
}

/**
 * Copies titleLarge and changes only its colour and size. SemiBold is passed only to the size
 * computation and is not set as the style's weight. The size ScaleManager returns is converted to
 * sp through its raw value.
 */
@Composable
private fun titleStyle(phone: Float, tablet: Float) = MaterialTheme.typography.titleLarge.copy(
    color = textTitleColor,
    fontSize = ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, phone, tablet).value.sp
)
