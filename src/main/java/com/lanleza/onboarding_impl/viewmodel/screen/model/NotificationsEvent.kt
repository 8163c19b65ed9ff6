package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * UI events for NotificationsScreen.
 *
 * Events represent user interactions that trigger state changes or side effects.
 */
sealed interface NotificationsEvent {
    /**
     * User toggled the permission (triggered permission dialog)
     */
    data object PermissionRequested : NotificationsEvent

    /**
     * Permission dialog response received
     * @property granted Whether permission was granted
     */
    data class PermissionResponse(val granted: Boolean) : NotificationsEvent

    /**
     * User scrolled the ScrollHelper out of view
     */
    data object ScrollShown : NotificationsEvent

    /**
     * User clicked Continue - proceed to final loading screen
     */
    data object Continue : NotificationsEvent

    /**
     * User clicked Skip - proceed to final loading screen without notifications
     */
    data object Skip : NotificationsEvent
}
