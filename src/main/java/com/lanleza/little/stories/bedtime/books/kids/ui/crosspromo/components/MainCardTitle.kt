/*
 * Draws a promo card's headline as bold, centred white text, with font size and spacing taken from
 * ScaleManager.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

/** The promo card's headline, centred above the card's content. */
@Composable
fun MainCardTitle(@StringRes titleRes: Int) {
    // The size is computed once because it is needed twice: for the font and for the line height.
    // For example, a 20sp font gives a 24sp line height.
    val fontSize = ScaleManager.getSizeFontFromConstant(FontWeight.Bold, 0.05f, 0.055f).value.sp
    Text(
        text = stringResource(titleRes),
        modifier = Modifier.padding(
            top = ScaleManager.fromConstant(0.06f, 0.08f),
            bottom = ScaleManager.fromConstant(0.03f, 0.04f)
        ),
        color = Color.White,
        fontSize = fontSize,
        // A title on two lines keeps its lines apart.
        lineHeight = fontSize * 1.2f,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}
