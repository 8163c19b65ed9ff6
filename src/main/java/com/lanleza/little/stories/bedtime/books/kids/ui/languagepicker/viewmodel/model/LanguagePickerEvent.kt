/*
 * Events the language picker screen sends: tapping a row to select its language, and confirming
 * the choice.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel

sealed interface LanguagePickerEvent {
    data class SelectLanguage(val language: LanguageItemModel) : LanguagePickerEvent

    /** Applies the chosen language as the app's. */
    data object Confirm : LanguagePickerEvent
}
