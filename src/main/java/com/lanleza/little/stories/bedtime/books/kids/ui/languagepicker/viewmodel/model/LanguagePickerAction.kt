package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model

sealed interface LanguagePickerAction {
    /** Sent once the choice is applied (or failed and was reported). */
    data object Close : LanguagePickerAction
}
