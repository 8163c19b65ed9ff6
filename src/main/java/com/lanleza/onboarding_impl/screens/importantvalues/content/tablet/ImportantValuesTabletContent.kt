package com.lanleza.onboarding_impl.screens.importantvalues.content.tablet

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.onboarding_impl.model.ImportantValue

@Composable
fun ImportantValuesTabletContent(
    isLandscape: Boolean,
    values: List<ImportantValue>,
    selectedValues: Set<ImportantValue>,
    valueTexts: Map<ImportantValue, String>,
    resolveName: (String) -> String,
    onToggleValue: (ImportantValue) -> Unit,
    modifier: Modifier = Modifier
) {
    // The remembered movable blocks capture these once. Reading them through these holders keeps
    // later values, selections and callbacks visible without recreating the blocks.
    val currentValues by rememberUpdatedState(values)
    val currentSelectedValues by rememberUpdatedState(selectedValues)
    val currentValueTexts by rememberUpdatedState(valueTexts)
    val currentResolveName by rememberUpdatedState(resolveName)
    val currentOnToggleValue by rememberUpdatedState(onToggleValue)

    LookaheadScope {
        val textBlock = remember {
            // Remembered once, so the same block, with its state, moves between the Row and the
            // Column when isLandscape flips instead of being rebuilt.
            movableContentOf<Boolean> { showSkipLabel ->
                ImportantValuesTextBlock(this@LookaheadScope, showSkipLabel)
            }
        }

        // Each argument is a getter, not a value, so the block reads the latest state whenever it
        // recomposes.
        val buttonsBlock = remember {
            movableContentOf<Boolean> { showSkipLabel ->
                ImportantValuesButtonsBlock(
                    lookaheadScope = this@LookaheadScope,
                    currentValues = { currentValues },
                    currentSelectedValues = { currentSelectedValues },
                    currentValueTexts = { currentValueTexts },
                    currentResolveName = { currentResolveName },
                    currentOnToggleValue = { currentOnToggleValue },
                    showSkipLabel = showSkipLabel
                )
            }
        }

        // Both branches call the same two blocks. Landscape passes true for showSkipLabel and
        // portrait passes false.
        if (isLandscape) {
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 183.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Equal weights split the padded row width in half between the text and the
                // buttons.
                Box(
                    modifier= Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ){
                    textBlock(true)
                }
                Box(
                    modifier= Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ){
                    buttonsBlock(true)
                }
            }
        } else {
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                textBlock(false)
                Spacer(modifier = Modifier.height(40.dp))
                buttonsBlock(false)
            }
        }
    }
}

@Composable
private fun TabletMultiSelectButton(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The background fades over 200 ms between the selected and unselected tints.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) {
            Color(0xFF2EAEFF).copy(alpha = 0.3f)
        } else {
            Color(0xFFACAFFF).copy(alpha = 0.15f)
        },
        animationSpec = tween(200),
        label = "backgroundColor"
    )

    val textColor = Color.White

    val buttonShape = RoundedCornerShape(32.dp)
    // Only selected buttons get the 1 dp outline. Unselected ones add an empty modifier, so the
    // chain stays the same length.
    val border = if (selected) Modifier.border(1.dp, Color(0xFF2EAEFF), buttonShape) else Modifier

    // The clip comes before the background and the border so both follow the 32 dp rounded
    // corners.
    Box(
        modifier = modifier
            .clip(buttonShape)
            .background(backgroundColor)
            .then(border)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(16.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(
                    id = if (selected) R.drawable.ic_check_mark_on else R.drawable.ic_check_mark_off
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Long labels stop at three lines and end with an ellipsis.
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style =  if(selected) TabletTypography.labelSmallStrong.copy(color = textColor)
                else TabletTypography.labelSmallMedium.copy(color = textColor)
            )
        }
    }
}
