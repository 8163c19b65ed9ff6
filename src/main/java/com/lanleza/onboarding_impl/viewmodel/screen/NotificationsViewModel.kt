/*
 * Drives the onboarding notifications prompt and its analytics. Continue sets
 * shouldRequestPermission, and PermissionResponse clears it again and navigates on. The
 * pushRequestTracked flag links PermissionRequested to the later PermissionResponse so the request
 * event is sent once per prompt. The order matters: PermissionRequested, if it arrives, should
 * come before PermissionResponse.
 */
package com.lanleza.onboarding_impl.viewmodel.screen

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.PushEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsAction
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsEvent
import com.lanleza.onboarding_impl.viewmodel.screen.model.NotificationsState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationsViewModel
@Inject
constructor(
    private val preferencesManager: PreferencesManager,
    private val analyticsTracker: AnalyticsTracker,
) : BaseSharedViewModel<NotificationsState, NotificationsAction, NotificationsEvent>(
        initialState = NotificationsState(),
    ) {
    // True between a tracked PermissionRequested and the next PermissionResponse.
    private var pushRequestTracked: Boolean = false

    override fun obtainEvent(viewEvent: NotificationsEvent) {
        when (viewEvent) {
            is NotificationsEvent.PermissionRequested -> {
                track(analyticsTracker, PushEvent.DidRequestPermission)
                pushRequestTracked = true
            }

            is NotificationsEvent.PermissionResponse -> {
                // If the response arrives without a prior PermissionRequested, the request event
                // is sent here, so each response is preceded by exactly one request event.
                if (!pushRequestTracked) {
                    track(analyticsTracker, PushEvent.DidRequestPermission)
                }
                // Two events follow for the same answer: the push response and the onboarding
                // prompt, where a grant gives decision "agree" with deviceGranted "true".
                track(analyticsTracker, PushEvent.DidRespondToPermission(grantedPush = viewEvent.granted))
                track(
                    analyticsTracker,
                    OnboardingAnalyticsEvent.NotificationsPrompt(
                        decision = if (viewEvent.granted) "agree" else "decline",
                        deviceGranted = viewEvent.granted.toString(),
                    ),
                )
                // Only a grant is persisted; a denial leaves the stored flag as it was.
                if (viewEvent.granted) {
                    preferencesManager.hasPushPermissionTracked = true
                }
                // Reset so the next prompt tracks its own request event.
                pushRequestTracked = false
                updateViewState { it.copy(shouldRequestPermission = false) }
                sendViewAction(NotificationsAction.NavigateToLoading)
            }

            is NotificationsEvent.Continue -> {
                // Continue only raises this flag; the permission request itself depends on the
                // state flag, and PermissionResponse clears it.
                updateViewState { it.copy(shouldRequestPermission = true) }
            }

            // Skip records a decline but sends no navigation action and leaves preferences and
            // pushRequestTracked unchanged.
            NotificationsEvent.Skip -> {
                track(
                    analyticsTracker,
                    OnboardingAnalyticsEvent.NotificationsPrompt(decision = "decline", deviceGranted = "false"),
                )
            }

            is NotificationsEvent.ScrollShown -> {
                track(analyticsTracker, OnboardingAnalyticsEvent.ScrollShown(screenId = "notifications"))
            }
        }
    }
}
