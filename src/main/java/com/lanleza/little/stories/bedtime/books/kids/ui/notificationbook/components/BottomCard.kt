/*
 * Draws a rounded card anchored to the top of its parent, with a one-line title over a description
 * of up to two lines, both centred. The outer Box fills the parent and insets the card at the
 * sides and bottom. The inner Column clips the card, paints its background and stacks a spacer,
 * the title, another spacer and the description from the top. Every size comes from ScaleManager
 * with a pair of constants, so the card follows whatever scaling that object applies.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager

@Composable
fun BottomCard(title: String, description: String) {
    // The bottom inset is the scaled value multiplied by two, while the side insets use a
    // width-based scale instead.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(
                start = ScaleManager.fromConstantWidth(0.0311128f, 0.0647948f),
                end = ScaleManager.fromConstantWidth(0.0311128f, 0.0647948f),
                bottom = ScaleManager.fromConstant(0.041504f, 0.0233645f) * 2
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Clipping comes before background, so the fill takes the rounded corners; swapping the
        // two would paint square corners. fillMaxHeight stretches the card to the padded height of
        // the Box even when the text is short.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(ScaleManager.fromConstant(0.024414f, 0.03894f)))
                .background(Color(0xFFEFEFE0))
                .fillMaxHeight()
                .padding(horizontal = ScaleManager.fromConstantWidth(0.062226f, 0.035997f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This is the only top gap; no spacer follows the description.
            Spacer(Modifier.height(ScaleManager.fromConstant(0.020507f, 0.03271f)))

            // The font helper's result is read through value and reapplied as sp, so only its
            // number is kept.
            Text(
                title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleLarge.copy(
                    color = Color(0xFF299CD4),
                    fontSize = ScaleManager.getSizeFontFromConstant(
                        FontWeight.ExtraBold,
                        0.03418f,
                        0.054517f
                    ).value.sp,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(Modifier.height(ScaleManager.fromConstant(0.01367188f, 0.02180685f)))

            // Text past two lines is cut with an ellipsis.
            Text(
                description,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelLarge.copy(
                    color = Color(0xFF535970),
                    fontSize = ScaleManager.getSizeFontFromConstant(
                        FontWeight.SemiBold,
                        0.026855f,
                        0.042835f
                    ).value.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
