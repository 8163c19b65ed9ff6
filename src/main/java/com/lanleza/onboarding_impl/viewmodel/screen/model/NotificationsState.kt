package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * View state for NotificationsScreen.
 *
 * @property shouldRequestPermission Whether the permission request should be triggered
 */
data class NotificationsState(
    val shouldRequestPermission: Boolean = false
)
