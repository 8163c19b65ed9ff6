/*
 * Connects the name step to its own view model and to the host. Typing sends NameChanged events.
 * The state that comes back holds the name, locale code, locale error flag and shake counter,
 * which pass unchanged to the phone or tablet content chosen by the device layout. The host's
 * trigger and the keyboard's Done both run the same submit lambda.
 */
package com.lanleza.onboarding_impl.screens.entername

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.onboarding_impl.screens.entername.content.phone.EnterNamePhoneContent
import com.lanleza.onboarding_impl.screens.entername.content.tablet.EnterNameTabletContent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout
import com.lanleza.onboarding_impl.viewmodel.screen.EnterNameViewModel
import com.lanleza.onboarding_impl.viewmodel.screen.model.EnterNameEvent

/**
 * The child's name. Continue (the host's trigger or the keyboard's Done) with a name saves it and
 * hands it on; with none it only puts the cursor back into the field.
 */
@Composable
internal fun EnterNameStep(
    continueClickTrigger: Int,
    onNameSubmitted: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: EnterNameViewModel = hiltViewModel()
    val state by viewModel.viewStates().collectAsState()
    val focusRequester = remember { FocusRequester() }
    // A null state, before the view model emits, reads as an empty name, so submit then only
    // requests focus.
    val childName = state?.childName.orEmpty()
    // Read through rememberUpdatedState, so every caller, including the Done lambdas held by the
    // content, runs the latest lambda with the current name.
    val submit by rememberUpdatedState {
        if (childName.isBlank()) {
            focusRequester.requestFocus()
        } else {
            viewModel.obtainEvent(EnterNameEvent.Continue(childName))
            // The view model gets the name as typed, and the callback gets it trimmed: "  Mia " is
            // sent as is and handed on as "Mia".
            onNameSubmitted(childName.trim())
            onContinue()
        }
    }

    // Zero counts as no press, so showing the step does not submit. Every later value counts as
    // one press.
    LaunchedEffect(continueClickTrigger) {
        if (continueClickTrigger != 0) submit()
    }

    val onNameChanged = { raw: String -> viewModel.obtainEvent(EnterNameEvent.NameChanged(raw)) }
    val onErrorTimeout = { viewModel.obtainEvent(EnterNameEvent.ClearError) }
    when (val layout = rememberDeviceLayout()) {
        // Until state arrives, the content gets locale "en", no error and a shake count of 0.
        DeviceLayout.Phone -> EnterNamePhoneContent(
            childName = childName,
            localeCode = state?.localeCode ?: "en",
            showLocaleError = state?.showLocaleError ?: false,
            shakeTrigger = state?.shakeTrigger ?: 0,
            focusRequester = focusRequester,
            onChildNameChanged = onNameChanged,
            onErrorTimeout = onErrorTimeout,
            onDone = { submit() },
            modifier = modifier,
        )

        DeviceLayout.TabletPortrait, DeviceLayout.TabletLandscape -> EnterNameTabletContent(
            isLandscape = layout.isLandscape,
            childName = childName,
            localeCode = state?.localeCode ?: "en",
            showLocaleError = state?.showLocaleError ?: false,
            shakeTrigger = state?.shakeTrigger ?: 0,
            focusRequester = focusRequester,
            onChildNameChanged = onNameChanged,
            onErrorTimeout = onErrorTimeout,
            onDone = { submit() },
            modifier = modifier,
        )
    }
}
