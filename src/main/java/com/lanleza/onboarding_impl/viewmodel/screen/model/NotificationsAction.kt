package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * One-time actions (side effects) for NotificationsScreen.
 *
 * These represent imperative operations that should happen once,
 * unlike events which represent user interactions.
 */
sealed interface NotificationsAction {
    /**
     * Navigate to LoadingScreen and final loading sequence
     */
    data object NavigateToLoading : NotificationsAction
}
