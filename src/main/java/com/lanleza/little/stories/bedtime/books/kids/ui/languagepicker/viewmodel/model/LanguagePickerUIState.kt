package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel

/** Every supported language under its own name; the chosen one isSelected. */
data class LanguagePickerUIState(
    val languages: List<LanguageItemModel> = emptyList(),
)
