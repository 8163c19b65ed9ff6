/*
 * Defines the closed set of inputs for the language-choice screen, so a handler can match them
 * exhaustively with when.
 */
package com.lanleza.onboarding_impl.screens.language.viewmodel.model

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel

internal sealed interface ChooseLanguageEvent {
    data class SelectLanguage(val language: LanguageItemModel) : ChooseLanguageEvent
    /**
     * Carries only a locale code string, unlike SelectLanguage, which carries a full language
     * item.
     */
    data class RefreshLanguageSelection(val localeCode: String) : ChooseLanguageEvent
    data class ScrollStateChanged(val isScrolling: Boolean) : ChooseLanguageEvent
    data class ScrollIndexChanged(val index: Int) : ChooseLanguageEvent
    /**
     * Has no payload, so every use is the same singleton and compares equal.
     */
    data object RefreshFromSavedLocale : ChooseLanguageEvent
    data class Continue(val pickedLocale: SupportLanguages) : ChooseLanguageEvent
}
