/*
 * Holds immutable screen state; every field has a default, so ChooseLanguageState() starts with no
 * languages, nothing selected and nothing confirmed.
 */
package com.lanleza.onboarding_impl.screens.language.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel

data class ChooseLanguageState(
    val languages: List<LanguageItemModel> = emptyList(),
    val selectedLanguage: LanguageItemModel? = null,
    val scrollIndex: Int = 0,
    val isScrolling: Boolean = false,
    val confirmedLocaleCode: String? = null,
)
