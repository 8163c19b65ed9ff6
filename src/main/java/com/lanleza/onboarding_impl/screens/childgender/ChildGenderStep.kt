/*
 * Shows the child-gender onboarding step and links it to the parent flow. View-model state
 * supplies the selection and a hint counter. The parent asks to continue by changing an integer
 * trigger and hears back through onGenderSelected and onContinueReady. Clicks and continue
 * attempts reach the view model as events, and the device layout picks phone or tablet content.
 */
package com.lanleza.onboarding_impl.screens.childgender

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.screens.childgender.content.phone.ChildGenderPhoneContent
import com.lanleza.onboarding_impl.screens.childgender.content.tablet.ChildGenderTabletContent
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.ChildGenderViewModel
import com.lanleza.onboarding_impl.screens.childgender.viewmodel.model.ChildGenderEvent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

@Composable
internal fun ChildGenderStep(
    continueClickTrigger: Int,
    onGenderSelected: (GenderModel) -> Unit,
    onContinueReady: () -> Unit,
    modifier: Modifier = Modifier
) {
    val viewModel = hiltViewModel<ChildGenderViewModel>()
    // The state is null until the first emission, so there is no selection yet and the hint
    // counter falls back to 0.
    val state = viewModel.viewStates().collectAsState(null).value
    val selectedGender = state?.selectedGender
    val genderHintTrigger = state?.genderHintTrigger ?: 0
    val deviceLayout = rememberDeviceLayout()

    // Reports each non-null selection change to the parent, whether it comes from a click or from
    // the view-model state.
    LaunchedEffect(selectedGender) {
        selectedGender?.let(onGenderSelected)
    }

    // Keyed on the trigger value, so each new value from the parent runs one continue attempt.
    LaunchedEffect(continueClickTrigger) {
        // A trigger of 0 means continue has not been clicked yet
        if (continueClickTrigger == 0) {
            return@LaunchedEffect
        }

        // With no selection, only the hint is requested and onContinueReady is not called.
        if (selectedGender == null) {
            viewModel.obtainEvent(ChildGenderEvent.ShowHint)
            return@LaunchedEffect
        }

        viewModel.obtainEvent(ChildGenderEvent.Continue(selectedGender))
        onContinueReady()
    }

    val onGenderClick = { gender: GenderModel ->
        viewModel.obtainEvent(ChildGenderEvent.SelectGender(gender))
        onGenderSelected(gender)
    }

    // Both tablet layouts share one content composable and are told apart by isLandscape.
    when (deviceLayout) {
        DeviceLayout.Phone -> {
            ChildGenderPhoneContent(
                model = selectedGender,
                genderHintTrigger = genderHintTrigger,
                onGenderClicked = onGenderClick,
                modifier = modifier
            )
        }

        DeviceLayout.TabletPortrait,
        DeviceLayout.TabletLandscape -> {
            ChildGenderTabletContent(
                isLandscape = deviceLayout.isLandscape,
                model = selectedGender,
                genderHintTrigger = genderHintTrigger,
                onGenderClicked = onGenderClick,
                modifier = modifier
            )
        }
    }
}
