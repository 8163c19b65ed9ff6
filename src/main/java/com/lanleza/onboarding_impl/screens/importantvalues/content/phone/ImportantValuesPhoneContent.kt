/*
 * Builds the phone layout for the important-values onboarding step: a title, a subtitle, then one
 * multi-select button per value, all inside a scrollable fading container. The caller owns all
 * state. Selection is read from selectedValues, and labels come from mapping each value through
 * valueTexts and then resolveName. Taps go straight back through onToggleValue.
 */
package com.lanleza.onboarding_impl.screens.importantvalues.content.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.MultiSelectButton
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer
import com.lanleza.onboarding_impl.model.ImportantValue

@Composable
internal fun ImportantValuesPhoneContent(
    values: List<ImportantValue>,
    selectedValues: Set<ImportantValue>,
    valueTexts: Map<ImportantValue, String>,
    resolveName: (String) -> String,
    onToggleValue: (ImportantValue) -> Unit,
    onScrollShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The gap below the subtitle comes from a larger portrait constant than the gap between
    // buttons, so the button group sits apart from the heading.
    val subtitleButtonsSpacing = ScaleManager.fromConstantPortrait(0.028f)
    val buttonSpacing = ScaleManager.fromConstantPortrait(0.011f)

    // onScrollShown is handed to the container unchanged; this screen keeps no scroll state of its
    // own.
    ScrollableFadeContainer(
        onScrollShown = onScrollShown,
        modifier = modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OnboardingTitle(text = stringResource(R.string.onboarding_goals_title))

            OnboardingSubtitle(text = stringResource(R.string.onboarding_goals_subtitle))

            Spacer(modifier = Modifier.height(subtitleButtonsSpacing))

            // A spacer goes only before the second and later buttons, so three values give three
            // buttons with two gaps between them.
            values.forEachIndexed { index, value ->
                if (index > 0) {
                    Spacer(modifier = Modifier.height(buttonSpacing))
                }

                // A value absent from valueTexts still gets a button, and resolveName receives the
                // fallback key.
                val textKey = valueTexts[value] ?: ""
                MultiSelectButton(
                    text = resolveName(textKey),
                    isSelected = value in selectedValues,
                    onClick = { onToggleValue(value) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
