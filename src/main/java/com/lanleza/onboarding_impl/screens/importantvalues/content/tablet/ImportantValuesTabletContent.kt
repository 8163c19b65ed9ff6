/*
 * Lays out the important-values onboarding step for tablets: a row with texts beside buttons in
 * landscape, and a column with texts above buttons in portrait. The text block and the button list
 * are each wrapped in movableContentOf inside one LookaheadScope. When the orientation flips, the
 * same composition moves to its new parent and keeps its state, and animateBounds animates it from
 * its old place to its new one. Parameters reach the remembered blocks through
 * rememberUpdatedState holders read by lambdas, so the blocks see fresh values without being
 * rebuilt.
 */
package com.lanleza.onboarding_impl.screens.importantvalues.content.tablet

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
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
import com.lanleza.onboarding_impl.components.MultiSelectButton
import com.lanleza.onboarding_impl.components.OnboardingTabletTexts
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
    // The movable content below is remembered once and would keep the first arguments forever.
    // These holders are updated on every recomposition, and the blocks read them through lambdas,
    // so they always get the latest list, selection, texts and callbacks.
    val currentValues by rememberUpdatedState(values)
    val currentSelectedValues by rememberUpdatedState(selectedValues)
    val currentValueTexts by rememberUpdatedState(valueTexts)
    val currentResolveName by rememberUpdatedState(resolveName)
    val currentOnToggleValue by rememberUpdatedState(onToggleValue)

    LookaheadScope {
        // The remember has no keys, so this content lives as long as the scope. It passes
        // this@LookaheadScope so its animateBounds measures against the same lookahead pass as the
        // layout around it.
        val textBlock = remember {
            movableContentOf<Boolean> { isLandscapeLayout ->
                ImportantValuesTextBlock(this@LookaheadScope, isLandscapeLayout)
            }
        }

        // Lambdas rather than plain values are passed, so each read happens inside the buttons'
        // own composition and recomposes it when the state changes.
        val buttonsBlock = remember {
            movableContentOf<Boolean> { isLandscapeLayout ->
                ImportantValuesButtonsBlock(
                    lookaheadScope = this@LookaheadScope,
                    currentValues = { currentValues },
                    currentSelectedValues = { currentSelectedValues },
                    currentValueTexts = { currentValueTexts },
                    currentResolveName = { currentResolveName },
                    currentOnToggleValue = { currentOnToggleValue },
                    isLandscape = isLandscapeLayout
                )
            }
        }

        // Both branches call the same two blocks. Landscape passes true for isLandscape and
        // portrait passes false.
        if (isLandscape) {
            // Each side has 183.dp of padding, and the two weight(1f) boxes split what is left.
            // For example, a 1280dp-wide screen leaves 914dp, so each box is 457dp.
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 183.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier= Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart
                ){
                    // Each block is invoked once in whichever branch runs. Switching branches
                    // therefore moves the existing content instead of creating it anew.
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

/** The step's texts; in landscape [isLandscape] puts them beside the buttons. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun ImportantValuesTextBlock(lookaheadScope: LookaheadScope, isLandscape: Boolean) {
    // animateBounds is what turns the move between Row and Column into an animated change of
    // position and size.
    OnboardingTabletTexts(
        title = stringResource(R.string.onboarding_goals_title),
        subtitle = stringResource(R.string.onboarding_goals_subtitle),
        isLandscape = isLandscape,
        modifier = Modifier.animateBounds(lookaheadScope),
    )
}

/** One button a value, in the shown order, each label with the child's name put in. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun ImportantValuesButtonsBlock(
    lookaheadScope: LookaheadScope,
    currentValues: () -> List<ImportantValue>,
    currentSelectedValues: () -> Set<ImportantValue>,
    currentValueTexts: () -> Map<ImportantValue, String>,
    currentResolveName: () -> ((String) -> String),
    currentOnToggleValue: () -> ((ImportantValue) -> Unit),
    isLandscape: Boolean,
) {
    // The padding comes after widthIn, so it sits inside the 560dp cap. In portrait the buttons
    // get at most 560 − 2×48 = 464dp. Landscape uses no padding because the Row is already padded.
    Column(
        modifier = Modifier
            .animateBounds(lookaheadScope)
            .widthIn(max = 560.dp)
            .padding(horizontal = if (isLandscape) 0.dp else 48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The button order follows the list order. onClick calls currentOnToggleValue() at click
        // time, so a tap always reaches the newest callback.
        currentValues().forEach { value ->
            MultiSelectButton(
                text = currentResolveName()(currentValueTexts()[value] ?: ""),
                isSelected = value in currentSelectedValues(),
                onClick = { currentOnToggleValue()(value) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
