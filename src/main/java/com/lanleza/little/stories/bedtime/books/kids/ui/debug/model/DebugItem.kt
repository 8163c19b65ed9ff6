package com.lanleza.little.stories.bedtime.books.kids.ui.debug.model

/**
 * A row of the debug screen: a button, a switch, a text field, or one of the radio groups. What
 * each row holds comes with the debug screen.
 */
sealed interface DebugItem {
    class ButtonItem : DebugItem
    class SwitchItem : DebugItem
    class TextInputItem : DebugItem
    class RadioButtonGroupItem : DebugItem
    class RadioButtonSnowGroupItem : DebugItem
    class RadioButtonTrialGroupItem : DebugItem
    class RadioButtonHvolBookGroupItem : DebugItem
    class RadioButtonAbTestOnboardingGroupItem : DebugItem
}
