/*
 * Shows the onboarding step where the user picks ways to enjoy stories, reading a Hilt-provided
 * view model's state and choosing a phone or tablet layout. The parent drives continue and skip
 * through integer triggers, and each nonzero change sends an event to the view model and then
 * calls the parent back. The step also reports whether any option is selected, so the parent can
 * enable its continue action.
 */
package com.lanleza.onboarding_impl.screens.enjoystories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.onboarding_impl.model.EnjoyStoriesValue
import com.lanleza.onboarding_impl.screens.enjoystories.content.phone.EnjoyStoriesPhoneContent
import com.lanleza.onboarding_impl.screens.enjoystories.content.tablet.EnjoyStoriesTabletContent
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.EnjoyStoriesViewModel
import com.lanleza.onboarding_impl.screens.enjoystories.viewmodel.model.EnjoyStoriesEvent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

@Composable
fun EnjoyStoriesStep(
    continueClickTrigger: Int = 0,
    skipClickTrigger: Int = 0,
    onContinueReady: () -> Unit,
    onSkipReady: () -> Unit,
    onCanContinueChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: EnjoyStoriesViewModel = hiltViewModel()
    val viewState by viewModel.viewStates().collectAsState()
    // The state can be null before its first emission, so empty defaults render no options and
    // keep canContinue false.
    val values = viewState?.values ?: emptyList()
    val selectedValues = viewState?.selectedValues ?: emptySet()
    val deviceLayout = rememberDeviceLayout()
    val canContinue = selectedValues.isNotEmpty()

    // Keyed on canContinue, so the parent hears only when the selection flips between empty and
    // nonempty, plus once on first composition, not on every toggle.
    LaunchedEffect(canContinue) {
        onCanContinueChanged(selectedValues.isNotEmpty())
    }

    // A zero trigger means the button has not been pressed yet
    LaunchedEffect(continueClickTrigger) {
        if (continueClickTrigger == 0) return@LaunchedEffect
        // The event is dispatched before the parent is told, so the parent's reaction follows the
        // view model's notification.
        viewModel.obtainEvent(EnjoyStoriesEvent.Continue)
        onContinueReady()
    }

    // The trigger must change value to fire again, for example going from 1 to 2.
    LaunchedEffect(skipClickTrigger) {
        if (skipClickTrigger == 0) return@LaunchedEffect
        viewModel.obtainEvent(EnjoyStoriesEvent.Skip)
        onSkipReady()
    }

    val labels = mapOf(
        EnjoyStoriesValue.READ_STORIES to stringResource(R.string.onboarding_readStories),
        EnjoyStoriesValue.LISTEN_STORIES to stringResource(R.string.onboarding_listenStories),
        EnjoyStoriesValue.RECORD_VOICES to stringResource(R.string.onboarding_recordVoices)
    )

    when (deviceLayout) {

        // Only the phone layout gets onScrollShown, so tablets never send ScrollShown.
        DeviceLayout.Phone -> EnjoyStoriesPhoneContent(
            values = values,
            selectedValues = selectedValues,
            valueTexts = labels,
            onToggleValue = { viewModel.obtainEvent(EnjoyStoriesEvent.ToggleValue(it)) },
            onScrollShown = { viewModel.obtainEvent(EnjoyStoriesEvent.ScrollShown) },
            modifier = modifier
        )

        // Both tablet orientations share one content and differ only through isLandscape.
        DeviceLayout.TabletPortrait, DeviceLayout.TabletLandscape -> EnjoyStoriesTabletContent(
            isLandscape = deviceLayout.isLandscape,
            values = values,
            selectedValues = selectedValues,
            valueTexts = labels,
            onToggleValue = { viewModel.obtainEvent(EnjoyStoriesEvent.ToggleValue(it)) },
            modifier = modifier
        )

    }

}
