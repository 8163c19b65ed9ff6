package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

/**
 * The settings as the screen shows them. childName is the field's text, which may be empty while
 * the stored name stays; isWrongLanguage and shakeTrigger drive EnterNameInput's refusal.
 */
data class SettingsUIState(
    val childName: String = "",
    val childGender: GenderModel? = null,
    val localeCode: String = "en",
    val languageName: String = "",
    val isMusicOn: Boolean = true,
    val isWrongLanguage: Boolean = false,
    val shakeTrigger: Int = 0,
    val showHints: Boolean = false,
)
