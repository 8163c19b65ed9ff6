/*
 * Runs the notifications onboarding step. It turns changes in the parent's continue and skip
 * counters into view-model events, asks for push permission while the view state calls for it, and
 * reports back through callbacks. Continue finishes only when the view model emits
 * NavigateToLoading, but skip finishes right away.
 */
package com.lanleza.onboarding_impl.screens.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.lanleza.onboarding_impl.screens.notifications.content.phone.NotificationsPhoneContent
import com.lanleza.onboarding_impl.screens.notifications.content.tablet.NotificationsTabletContent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout
import com.lanleza.onboarding_impl.utils.RequestPushPermission
import com.lanleza.onboarding_impl.viewmodel.screen.NotificationsViewModel
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsAction
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsEvent

@Composable
fun NotificationsStep(
    continueClickTrigger: Int,
    skipClickTrigger: Int,
    onContinueReady: () -> Unit,
    onSkipReady: () -> Unit,
    modifier: Modifier = Modifier
) {
    val viewModel: NotificationsViewModel = hiltViewModel()
    val state by viewModel.viewStates().collectAsState()

    // The state is nullable, so no permission request is made until a state with the flag arrives.
    val shouldRequestPermission = state?.shouldRequestPermission ?: false

    // The effect is keyed on the counter, so each increment sends one event, such as 0→1 sending
    // one Continue. The initial 0 is skipped so first composition sends nothing.
    LaunchedEffect(continueClickTrigger) {
        if (continueClickTrigger != 0) {
            viewModel.obtainEvent(NotificationsEvent.Continue)
        }
    }

    LaunchedEffect(skipClickTrigger) {
        if (skipClickTrigger != 0) {
            viewModel.obtainEvent(NotificationsEvent.Skip)
            onSkipReady()
        }
    }

    // Keyed on Unit, so one collector lasts while the step is composed. Continue completes only
    // through this.
    LaunchedEffect(Unit) {
        viewModel.viewActions().collect { action ->
            when (action) {
                is NotificationsAction.NavigateToLoading -> onContinueReady()
            }
        }
    }

    // Both callbacks report the granted or denied answer and then that the request happened.
    if (shouldRequestPermission) {
        RequestPushPermission(
            onGranted = { viewModel.obtainEvent(NotificationsEvent.PermissionResponse(true)) },
            onDenied = { viewModel.obtainEvent(NotificationsEvent.PermissionResponse(false)) },
            onResult = { viewModel.obtainEvent(NotificationsEvent.PermissionRequested) }
        )
    }

    when (val layout = rememberDeviceLayout()) {
        DeviceLayout.Phone -> NotificationsPhoneContent(
            onScrollShown = { viewModel.obtainEvent(NotificationsEvent.ScrollShown) },
            modifier = modifier
        )

        // Both tablet orientations share one content, and layout.isLandscape tells them apart.
        DeviceLayout.TabletPortrait,
        DeviceLayout.TabletLandscape -> NotificationsTabletContent(
            isLandscape = layout.isLandscape,
            modifier = modifier
        )
    }
}
