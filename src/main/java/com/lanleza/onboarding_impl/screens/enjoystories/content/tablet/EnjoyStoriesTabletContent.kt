/*
 * Renders the tablet layout of the onboarding step about how a child enjoys stories: a title and
 * subtitle block plus one multi-select button per value. Both blocks are built once as movable
 * content and placed side by side in a Row in landscape or stacked in a Column in portrait, so an
 * orientation change moves them rather than recreating them. The caller owns the selection and
 * only learns of toggles through the callback.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.content.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.onboarding_impl.components.MultiSelectWithImageButton
import com.lanleza.onboarding_impl.components.OnboardingTabletTexts
import com.lanleza.onboarding_impl.model.EnjoyStoriesValue

@Composable
fun EnjoyStoriesTabletContent(
    isLandscape: Boolean,
    values: List<EnjoyStoriesValue>,
    selectedValues: Set<EnjoyStoriesValue>,
    valueTexts: Map<EnjoyStoriesValue, String>,
    onToggleValue: (EnjoyStoriesValue) -> Unit,
    modifier: Modifier = Modifier
) {
    // The movable-content lambdas below are remembered once and never rebuilt, so they read inputs
    // through these state holders to get the latest values and callback instead of the ones
    // captured on first composition.
    val currentValues by rememberUpdatedState(values)
    val currentSelectedValues by rememberUpdatedState(selectedValues)
    val currentValueTexts by rememberUpdatedState(valueTexts)
    val currentOnToggleValue by rememberUpdatedState(onToggleValue)
    
    // Both branches share one lookahead scope, so the moved blocks stay within the same lookahead
    // pass.
    LookaheadScope {
        val textBlock = remember {
            // remember has no keys, so the same instance is reused on every orientation change,
            // carrying its composition state between the Row and the Column.
            movableContentOf { isLandscape: Boolean ->
                textBlockContent(isLandscape = isLandscape)
            }
        }
        
        val buttonsBlock = remember {
            movableContentOf { isLandscape: Boolean ->
                buttonsBlockContent(
                    values = currentValues,
                    onToggleValue = currentOnToggleValue,
                    valueTexts = currentValueTexts,
                    selectedValues = currentSelectedValues,
                    isLandscape = isLandscape
                )
            }
        }
        
        // In landscape each Box takes weight 1f, splitting evenly the width left after 183.dp
        // padding on each side.
        if (isLandscape) {
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 183.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    textBlock(true)
                }
                
                Box(modifier = Modifier.weight(1f)) {
                    buttonsBlock(true)
                }
            }
        } else {
            Column(
                modifier = modifier.fillMaxSize(),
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
internal fun textBlockContent(isLandscape: Boolean) {
    OnboardingTabletTexts(
        title = stringResource(R.string.onboarding_howChildEnjoyStories),
        subtitle = stringResource(R.string.onboarding_chooseOptions),
        isLandscape = isLandscape,
    )
}

@Composable
internal fun buttonsBlockContent(
    values: List<EnjoyStoriesValue>,
    onToggleValue: (EnjoyStoriesValue) -> Unit,
    valueTexts: Map<EnjoyStoriesValue, String>,
    selectedValues: Set<EnjoyStoriesValue>,
    isLandscape: Boolean,
) {
    // Width is capped at 560.dp. Portrait adds 48.dp side padding because its Column has none,
    // while in landscape the Row's padding already applies.
    Column(
        modifier = Modifier.widthIn(max = 560.dp).padding(horizontal = if (isLandscape) 0.dp else 48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Buttons follow list order. A value missing from valueTexts gets an empty label, and a
        // button shows as selected only when its value is in selectedValues.
        values.forEach { value ->
            MultiSelectWithImageButton(
                text = valueTexts[value] ?: "",
                selected = value in selectedValues,
                onClick = { onToggleValue(value) },
                value = value,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
