package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

sealed interface SettingsEvent {
    /** The screen is shown (again): the stored settings are read and the name checked against the app's language. */
    data object Refresh : SettingsEvent

    data class NameChanged(val name: String) : SettingsEvent

    data object ClearError : SettingsEvent

    data class SelectGender(val gender: GenderModel) : SettingsEvent

    data object ToggleMusic : SettingsEvent

    data object ToggleHints : SettingsEvent

    data object SendLogs : SettingsEvent
}
