/*
 * Draws one selectable subscription option as a rounded pill. The pill holds a check or uncheck
 * icon, a title, an optional struck-through subtitle and an optional red discount badge. Tapping
 * anywhere on the pill calls onClick, and the caller keeps the selection and passes it back as
 * isChecked. The only local state is the title's measured pixel width, which the subtitle reuses
 * once layout has reported it.
 */
package com.lanleza.paywall_impl.ui.horizontal.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.orangeColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.redColor
import com.lanleza.paywall_impl.R
import com.lanleza.paywall_impl.dimens.LocalPaywallDimens

@Composable
fun SubsButtons(
    modifier: Modifier = Modifier,
    titleText: String,
    subtitleText: String? = null,
    isChecked: Boolean,
    discountText: String? = null,
    onClick: () -> Unit
) {

    // Title width in pixels. It is null until the title has been positioned, and it stays null
    // when subtitleText is null, because the callback that fills it is only attached when a
    // subtitle exists.
    var subtitleWidth by remember { mutableStateOf<Int?>(null) }

    // Heights, paddings, icon size and font sizes all come from these dimens, so the layout scales
    // with whatever dimens the surrounding composition provides.
    val dimens = LocalPaywallDimens.current

    // Because clickable comes before background and height, the whole fixed-height pill is
    // tappable, including its transparent area when unchecked. RoundedCornerShape(100) is a
    // percentage, which gives fully round ends. The blue tint at 30% alpha is shown only when
    // checked.
    Box(
        modifier = modifier
            .clickable(onClick = onClick)
            .height(dimens.subsButtonHeight)
            .background(
                color = if (isChecked) Color(0xFF72AAFE).copy(alpha = 0.3f) else Color.Transparent,
                shape = RoundedCornerShape(100),
            ),
    ) {
        // CenterStart keeps the row vertically centred and hugging the left edge of the
        // fixed-height box.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = dimens.subsButtonPaddingHorizontal,
                    vertical = dimens.subsButtonPaddingVertical
                )
                .align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null content description, so the checked state is shown only
            // visually.
            Image(
                painter = painterResource(
                    if (isChecked) R.drawable.ic_check_subs else R.drawable.ic_uncheck_subs
                ),
                contentDescription = null,
                modifier = Modifier.size(dimens.subsButtonCheckSize)
            )

            // The start padding separates the text block from the check icon.
            Column(
                modifier = Modifier
                    .padding(start = dimens.subsButtonTextStartPaddingWidth),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = titleText,
                    style = MaterialTheme.typography.displayMedium.copy(
                        color = Color.White,
                        fontSize = dimens.subsButtonTitleTextSize.sp
                    ),
                    // The title's measured width is reused as the subtitle width
                    modifier = if (subtitleText != null) {
                        // This runs after layout, so the width written here triggers a
                        // recomposition, and the subtitle resizes on the following pass.
                        Modifier.onGloballyPositioned { coordinates ->
                            subtitleWidth = coordinates.size.width
                        }
                    } else {
                        Modifier
                    },
                    maxLines = 1
                )

                if (subtitleText != null) {
                    // The subtitle is drawn in orange with a line through it.
                    Text(
                        text = subtitleText,
                        style = MaterialTheme.typography.headlineLarge.copy(
                            color = orangeColor,
                            fontSize = dimens.subsButtonSubtitleTextSize.sp,
                            textDecoration = TextDecoration.LineThrough
                        ),
                        modifier = if (subtitleWidth != null) {
                            // Density converts the stored pixel width into dp for the width
                            // modifier.
                            val density = LocalDensity.current
                            // For example, a title measured at 240 px on a 2.0-density screen
                            // gives a subtitle 120 dp wide, centred under the title by
                            // TextAlign.Center.
                            Modifier.width(with(density) { subtitleWidth!!.toDp() })
                        } else {
                            // Before the first measurement arrives, the subtitle takes its own
                            // natural width.
                            Modifier
                        },
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
            // The badge is added only when discountText is non-null, and it sits to the right of
            // the text column.
            if (discountText != null) {
                Box(
                    modifier = Modifier
                        .padding(start = dimens.subsButtonDiscountStartPadding)
                        .background(
                            color = redColor,
                            shape = RoundedCornerShape(100)
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // TextDirection.Ltr keeps the badge text laid out left to right, even under a
                    // right-to-left locale.
                    Text(
                        text = AnnotatedString(discountText),
                        style = MaterialTheme.typography.displayMedium.copy(
                            color = Color.White,
                            fontSize = dimens.subsButtonDiscountTextSize.sp,
                            textDirection = TextDirection.Ltr
                        ),
                        modifier = Modifier
                            .padding(
                                horizontal = dimens.subsButtonDiscountTextPaddingHorizontal,
                                vertical = dimens.subsButtonDiscountTextPaddingVertical
                            )
                    )
                }
            }
        }
    }
}
