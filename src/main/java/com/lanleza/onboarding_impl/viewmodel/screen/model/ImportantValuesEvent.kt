package com.lanleza.onboarding_impl.viewmodel.screen.model

import com.lanleza.onboarding_impl.model.ImportantValue

/**
 * UI events for ImportantValuesScreen.
 *
 * Events represent user interactions that trigger state changes or side effects.
 */
sealed interface ImportantValuesEvent {
    /**
     * User toggled a value (select/deselect)
     */
    data class ToggleValue(val value: ImportantValue) : ImportantValuesEvent

    /**
     * User scrolled the ScrollHelper out of view
     */
    data object ScrollShown : ImportantValuesEvent

    /**
     * User clicked Continue - proceed with selected values
     */
    data object Continue : ImportantValuesEvent

    /**
     * User clicked Skip - proceed without selecting values
     */
    data object Skip : ImportantValuesEvent
}
