/*
 * Renders the onboarding step where the user picks important values, and shows it with phone or
 * tablet content. Values and the current selection come from the state stream of a Hilt-provided
 * view model. The step reports whether anything is selected and turns the parent's click counters
 * into Continue or Skip events, each followed by a ready callback. Labels come from string
 * resources, and three of the five use a male or female variant chosen by the child's gender.
 */
package com.lanleza.onboarding_impl.screens.importantvalues

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.model.ImportantValue
import com.lanleza.onboarding_impl.screens.importantvalues.content.phone.ImportantValuesPhoneContent
import com.lanleza.onboarding_impl.screens.importantvalues.content.tablet.ImportantValuesTabletContent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout
import com.lanleza.onboarding_impl.viewmodel.screen.ImportantValuesViewModel
import com.lanleza.onboarding_impl.viewmodel.screen.model.ImportantValuesEvent

@Composable
fun ImportantValuesStep(
    childGender: GenderModel,
    resolveName: (String) -> String,
    continueClickTrigger: Int,
    skipClickTrigger: Int,
    onContinueReady: () -> Unit,
    onSkipReady: () -> Unit,
    onCanContinueChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val viewModel: ImportantValuesViewModel = hiltViewModel()
    val viewState by viewModel.viewStates().collectAsState()
    // Before the first state arrives, viewState is null, so both collections fall back to empty;
    // nothing is listed and continuing is reported as not allowed.
    val values = viewState?.values.orEmpty()
    val selectedValues = viewState?.selectedValues.orEmpty()
    val deviceLayout = rememberDeviceLayout()

    // Keyed on the boolean, so the callback runs on first composition and afterwards only when the
    // selection turns empty or non-empty, not on every toggle.
    LaunchedEffect(selectedValues.isNotEmpty()) {
        onCanContinueChanged(selectedValues.isNotEmpty())
    }

    // The triggers are counters owned by the parent, and each new value restarts this effect. Zero
    // is skipped so that entering the step sends nothing; going from 0 to 1 sends Continue, then
    // calls onContinueReady.
    LaunchedEffect(continueClickTrigger) {
        if (continueClickTrigger == 0) return@LaunchedEffect
        viewModel.obtainEvent(ImportantValuesEvent.Continue)
        onContinueReady()
    }

    // Uses the same counter scheme as Continue, sending Skip before onSkipReady.
    LaunchedEffect(skipClickTrigger) {
        if (skipClickTrigger == 0) return@LaunchedEffect
        viewModel.obtainEvent(ImportantValuesEvent.Skip)
        onSkipReady()
    }

    // Rebuilt on each recomposition, because stringResource can only be read during composition.
    val localizedMap: Map<ImportantValue, String> = buildMap {
        // Any gender other than Boy gets the female strings.
        val isBoy = childGender == GenderModel.Boy
        put(
            ImportantValue.FALL_ASLEEP_FASTER,
            if (isBoy) stringResource(R.string.onboarding_goals_fallAsleepFaster_male)
            else stringResource(R.string.onboarding_goals_fallAsleepFaster_female)
        )
        put(
            ImportantValue.FAMILY_BONDING,
            stringResource(R.string.onboarding_goals_familyBonding)
        )
        put(
            ImportantValue.LEARN_NEW_WORDS,
            if (isBoy) stringResource(R.string.onboarding_goals_learnNewWords_male)
            else stringResource(R.string.onboarding_goals_learnNewWords_female)
        )
        put(
            ImportantValue.GOOD_VALUES,
            stringResource(R.string.onboarding_goals_goodValues)
        )
        put(
            ImportantValue.STAY_ENGAGED,
            if (isBoy) stringResource(R.string.onboarding_goals_stayEngaged_male)
            else stringResource(R.string.onboarding_goals_stayEngaged_female)
        )
    }

    when (deviceLayout) {
        DeviceLayout.Phone -> {
            // Only the phone content receives onScrollShown, so ScrollShown events never come from
            // tablet layouts.
            ImportantValuesPhoneContent(
                values = values,
                selectedValues = selectedValues,
                valueTexts = localizedMap,
                resolveName = resolveName,
                onToggleValue = { v -> viewModel.obtainEvent(ImportantValuesEvent.ToggleValue(v)) },
                onScrollShown = { viewModel.obtainEvent(ImportantValuesEvent.ScrollShown) },
                modifier = modifier
            )
        }

        DeviceLayout.TabletPortrait,
        DeviceLayout.TabletLandscape -> {
            ImportantValuesTabletContent(
                isLandscape = deviceLayout.isLandscape,
                values = values,
                selectedValues = selectedValues,
                valueTexts = localizedMap,
                resolveName = resolveName,
                onToggleValue = { v -> viewModel.obtainEvent(ImportantValuesEvent.ToggleValue(v)) },
                modifier = modifier
            )
        }
    }
}
