/*
 * Models each user action on the debug screen as one value of a closed set. Every variant except
 * dismiss pairs the DebugItem that was acted on with the value the user chose, typed to that
 * control's own option type. Because the interface is sealed, a when over these events can be
 * exhaustive, and adding a variant forces such a when to handle it.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.core.managers.HvolBookEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.AbTestOnboardingEnforceType
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.DebugItem
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.model.EnforceFirstLaunchType
import com.lanleza.little.stories.bedtime.books.kids.utils.SeasonProvider

sealed interface DebugScreenEvent {

    data class OnItemButtonClicked(val item: DebugItem.ButtonItem) : DebugScreenEvent

    /**
     * isChecked carries the switch state after the click, apart from the item itself.
     */
    data class OnItemSwitcherClicked(
        val item: DebugItem.SwitchItem,
        val isChecked: Boolean
    ) : DebugScreenEvent

    data class OnTextInputChanged(
        val item: DebugItem.TextInputItem,
        val newValue: String
    ) : DebugScreenEvent

    /**
     * Each radio group has its own event, so the selected option is typed to that group's enum
     * rather than a shared one.
     */
    data class OnRadioButtonGroupSelected(
        val item: DebugItem.RadioButtonGroupItem,
        val selectedOption: EnforceFirstLaunchType
    ) : DebugScreenEvent

    data class OnRadioButtonSnowGroupSelected(
        val item: DebugItem.RadioButtonSnowGroupItem,
        val selectedOption: SeasonProvider.SeasonEnforcement
    ) : DebugScreenEvent

    data class OnRadioButtonTrialGroupSelected(
        val item: DebugItem.RadioButtonTrialGroupItem,
        val selectedOption: TrialEnforceType
    ) : DebugScreenEvent

    data class OnRadioButtonHvolBookGroupSelected(
        val item: DebugItem.RadioButtonHvolBookGroupItem,
        val selectedOption: HvolBookEnforceType
    ) : DebugScreenEvent

    data class OnAbTestOnboardingGroupSelected(
        val item: DebugItem.RadioButtonAbTestOnboardingGroupItem,
        val selectedOption: AbTestOnboardingEnforceType
    ) : DebugScreenEvent

    /**
     * Carries no item, and as a single object all dismiss events are equal.
     */
    data object OnDismiss : DebugScreenEvent
}
