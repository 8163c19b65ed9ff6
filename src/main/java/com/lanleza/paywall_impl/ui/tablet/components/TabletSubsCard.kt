/*
 * Draws one selectable subscription option as a fixed 480 by 56 dp card: a round indicator, a
 * title with optional struck-through text, and an optional ribbon badge at the end. The card holds
 * no selection state of its own. The caller passes checked and must change it in onClick for the
 * card to show a new state. Checked changes the border colour, the indicator opacity, the gradient
 * dot and the title weight.
 */
package com.lanleza.paywall_impl.ui.tablet.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.OrangeEnd
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.OrangeStart
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor
import com.lanleza.paywall_impl.R

/**
 * Shared by the border and the background, so the outline follows the same 32 dp corners as the
 * fill.
 */
private val CardShape = RoundedCornerShape(32.dp)

@Composable
fun TabletSubsCard(
    titleText: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    strikeText: String? = null,
    ribbonText: String? = null,
    onClick: () -> Unit,
) {
    // Remembered so the same source survives recompositions; with indication set to null there is
    // no ripple, so only the border and indicator show selection.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first and the fixed size follows it, so the click area is
    // exactly the card. The border wraps the background and draws after its content, so the stroke
    // sits over the translucent fill. When unchecked the stroke is transparent, so the card looks
    // borderless but keeps the same size.
    Box(
        modifier = modifier
            .width(480.dp)
            .height(56.dp)
            .clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
            .border(
                width = 2.dp,
                color = if (checked) Color(0xFF72AAFE) else Color.Transparent,
                shape = CardShape
            )
            .background(Color(0xFF72AAFE).copy(alpha = 0.3f), CardShape),
        contentAlignment = Alignment.TopStart
    ) {

        // Centred vertically in the 56 dp card and inset 12 dp from both sides.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The ring image is always drawn, dimmed to 0.3 when unchecked. When checked, a 24 dp
            // gradient dot is centred over it, leaving a 4 dp margin inside the 32 dp ring.
            Box(modifier = Modifier.size(32.dp), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(R.drawable.ic_uncheck_subs),
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(if (checked) 1f else 0.3f)
                        .size(32.dp)
                )
                if (checked) {
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        OrangeStart,
                                        OrangeEnd
                                    )
                                ),
                                shape = CircleShape
                            )
                    )
                }
            }
            Spacer(Modifier.width(8.dp))

            // The weight makes the title column take all width left after the indicator and the
            // ribbon, which pushes the ribbon to the end edge.
            Column(Modifier.weight(1f)) {
                // Limited to one line, so a long title is cut off rather than making the
                // fixed-height card taller.
                Text(
                    text = titleText,
                    maxLines = 1,
                    style = if (checked) TabletTypography.labelMediumStrong.copy(Color.White)
                    else TabletTypography.labelMediumMedium.copy(Color.White)
                )

                // Only a null value hides this line; an empty string still adds an empty Text.
                if (strikeText != null) {
                    Text(
                        text = strikeText,
                        maxLines = 1,
                        style = TabletTypography.labelSmallStrong.copy(
                            color = textTitleColor,
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
            }

            // The spacer sits inside this check, so no gap is left when there is no ribbon.
            if (ribbonText != null) {
                Spacer(Modifier.width(8.dp))

                // The intrinsic minimum height makes this row as tall as the text badge, so the
                // edge image can fill that same height.
                Row(
                    Modifier
                        .height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.Top
                ) {
                    // Its width follows from its height at a 0.2 ratio. For example, a badge 40 dp
                    // tall gives an edge 8 dp wide, and FillBounds stretches the drawable to fit.
                    Image(
                        painter = painterResource(R.drawable.ic_ribbon_edge),
                        contentDescription = null,
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(0.2f, matchHeightConstraintsFirst = true)
                    )
                    // The start corners are square so the badge joins the edge image with no gap;
                    // only the end side is rounded.
                    Box(
                        modifier = Modifier
                            .background(
                                Color(0xFFFF4800),
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 32.dp,
                                    bottomEnd = 32.dp,
                                    bottomStart = 0.dp
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Left-to-right direction is forced, so the badge text keeps its order in
                        // right-to-left locales.
                        Text(
                            AnnotatedString(ribbonText),
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                            style = TabletTypography.labelLargeStrong.copy(
                                color = Color.White,
                                textDirection = TextDirection.Ltr
                            )
                        )
                    }
                }
            }
        }
    }
}
