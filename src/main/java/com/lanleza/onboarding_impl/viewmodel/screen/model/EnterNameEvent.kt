package com.lanleza.onboarding_impl.viewmodel.screen.model

/**
 * UI events for EnterNameScreen.
 *
 * Events represent user interactions or system events that trigger
 * state changes or side effects.
 */
sealed interface EnterNameEvent {
    /**
     * User changed the name text
     * @property raw Raw input text from user
     */
    data class NameChanged(val raw: String) : EnterNameEvent

    /**
     * User attempted to continue to next screen
     * @property childName The entered child name
     */
    data class Continue(val childName: String) : EnterNameEvent

    /**
     * Clear temporary errors from state
     */
    data object ClearError : EnterNameEvent
}
