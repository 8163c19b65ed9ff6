/*
 * Renders the phone layout of an onboarding step where the user may pick any number of
 * story-enjoyment options. A title and subtitle sit above one full-width toggle button per entry
 * in values. Each button takes its label from valueTexts and its checked state from
 * selectedValues, and reports taps through onToggleValue, so the caller keeps the selection state.
 */
package com.lanleza.onboarding_impl.screens.enjoystories.content.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.MultiSelectWithImageButton
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer
import com.lanleza.onboarding_impl.model.EnjoyStoriesValue

@Composable
internal fun EnjoyStoriesPhoneContent(
    values: List<EnjoyStoriesValue>,
    selectedValues: Set<EnjoyStoriesValue>,
    valueTexts: Map<EnjoyStoriesValue, String>,
    onToggleValue: (EnjoyStoriesValue) -> Unit,
    onScrollShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both gaps come from ScaleManager rather than fixed dp values, and the subtitle gap uses the
    // larger factor.
    val subtitleButtonsSpacing = ScaleManager.fromConstantPortrait(0.028f)
    val buttonSpacing = ScaleManager.fromConstantPortrait(0.011f)
    // onScrollShown is only passed on; ScrollableFadeContainer decides when it fires.
    ScrollableFadeContainer(modifier = modifier.fillMaxSize(), onScrollShown = onScrollShown) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            OnboardingTitle(text = stringResource(R.string.onboarding_howChildEnjoyStories))
            OnboardingSubtitle(text = stringResource(R.string.onboarding_chooseOptions))
            Spacer(modifier = Modifier.height(subtitleButtonsSpacing))
            // Buttons follow the order of values, and an empty list leaves only the title and
            // subtitle.
            values.forEachIndexed { index, value ->
                if (index > 0) {
                    // Gaps go only between buttons, so three values give two gaps and none after
                    // the last button.
                    Spacer(modifier = Modifier.height(buttonSpacing))
                }
                // A value missing from valueTexts gets an empty label instead of failing. The
                // click lambda is remembered per onToggleValue and value, so each button keeps the
                // same callback across recompositions until either of those changes.
                MultiSelectWithImageButton(
                    text = valueTexts[value] ?: "",
                    selected = selectedValues.contains(value),
                    onClick = remember(onToggleValue, value) { { onToggleValue(value) } },
                    modifier = Modifier.fillMaxWidth(),
                    value = value,
                )
            }
        }
    }
}
