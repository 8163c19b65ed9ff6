package com.lanleza.little.stories.bedtime.books.kids.ui.debug.model

import com.lanleza.little.stories.bedtime.books.kids.core.managers.HvolBookEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.AbTestOnboardingEnforceType
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider

/**
 * A row of the debug screen: a button, a switch, a text field, or one of the radio groups. Each row
 * holds its title and the value it shows; a radio group's choices are its option type's values.
 */
sealed interface DebugItem {
    val title: String

    /** [value], when there is one, is shown under the title. */
    data class ButtonItem(override val title: String, val value: String? = null) : DebugItem
    data class SwitchItem(override val title: String, val isChecked: Boolean) : DebugItem
    data class TextInputItem(override val title: String, val value: String) : DebugItem
    data class RadioButtonGroupItem(override val title: String, val selectedOption: EnforceFirstLaunchType) : DebugItem
    data class RadioButtonSnowGroupItem(
        override val title: String,
        val selectedOption: SeasonProvider.SeasonEnforcement
    ) : DebugItem
    data class RadioButtonTrialGroupItem(override val title: String, val selectedOption: TrialEnforceType) : DebugItem
    data class RadioButtonHvolBookGroupItem(override val title: String, val selectedOption: HvolBookEnforceType) : DebugItem
    data class RadioButtonAbTestOnboardingGroupItem(
        override val title: String,
        val selectedOption: AbTestOnboardingEnforceType
    ) : DebugItem
}
