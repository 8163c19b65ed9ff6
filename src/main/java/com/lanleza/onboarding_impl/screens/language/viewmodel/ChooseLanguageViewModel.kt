/*
 * Holds the state of the language-choice step: the language list, the current pick, the picker's
 * scroll index, whether it is scrolling, and the confirmed locale code. The initial state comes
 * from AppLocaleManager when the view model is created. After that, every change goes through
 * obtainEvent, which rewrites state only through updateViewState copies. Two events re-sync the
 * selection: RefreshLanguageSelection takes a code given by the view, and RefreshFromSavedLocale
 * re-reads the manager's saved locale. Continue changes no state; it only sends two analytics
 * events.
 */
package com.lanleza.onboarding_impl.screens.language.viewmodel

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.OnboardingVariant
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.onboarding_impl.screens.language.viewmodel.model.ChooseLanguageAction
import com.lanleza.onboarding_impl.screens.language.viewmodel.model.ChooseLanguageEvent
import com.lanleza.onboarding_impl.screens.language.viewmodel.model.ChooseLanguageState

import javax.inject.Inject

internal class ChooseLanguageViewModel @Inject constructor(
    private val appLocaleManager: AppLocaleManager,
    private val analyticsTracker: AnalyticsTracker
) : BaseSharedViewModel<ChooseLanguageState, ChooseLanguageAction, ChooseLanguageEvent>(ChooseLanguageState()) {

    init {
        val localeModel = appLocaleManager.locale
        val languages = createLanguagesList()

        // If the saved locale's code is not in the list, selectedLanguage stays null and the
        // picker starts at index 0. With [en, de, fr] and a saved de, the index is 1.
        val selectedLanguage = languages.find { it.code == localeModel.code }
        val scrollIndex = if (selectedLanguage != null) languages.indexOf(selectedLanguage) else 0

        updateViewState { state: ChooseLanguageState ->
            state.copy(
                languages = languages,
                selectedLanguage = selectedLanguage,
                scrollIndex = scrollIndex,
                confirmedLocaleCode = localeModel.code
            )
        }
    }

    override fun obtainEvent(viewEvent: ChooseLanguageEvent) {
        when (viewEvent) {
            is ChooseLanguageEvent.SelectLanguage -> {
                // Every item whose code matches gets isSelected = true and all others false.
                // selectedLanguage is set to the event's object itself, even if no list item
                // matched.
                updateViewState { state: ChooseLanguageState ->
                    val updatedLanguages = state.languages.map {
                        it.copy(isSelected = it.code == viewEvent.language.code)
                    }
                    state.copy(
                        languages = updatedLanguages,
                        selectedLanguage = viewEvent.language
                    )
                }
            }

            is ChooseLanguageEvent.ScrollIndexChanged -> {
                // The index is stored as the picker reports it; it is not checked against the list
                // size.
                updateViewState { state: ChooseLanguageState ->
                    state.copy(scrollIndex = viewEvent.index)
                }
            }

            is ChooseLanguageEvent.ScrollStateChanged -> {
                updateViewState { state: ChooseLanguageState ->
                    state.copy(isScrolling = viewEvent.isScrolling)
                }
            }

            is ChooseLanguageEvent.RefreshLanguageSelection -> {
                // With an unknown code, every flag is cleared, but selectedLanguage and
                // scrollIndex keep their old values. confirmedLocaleCode is not touched here.
                updateViewState { state: ChooseLanguageState ->
                    val updatedLanguages = state.languages.map {
                        it.copy(isSelected = it.code == viewEvent.localeCode)
                    }
                    val selectedLanguage = updatedLanguages.find { it.code == viewEvent.localeCode }
                    val scrollIndex = if (selectedLanguage != null) updatedLanguages.indexOf(selectedLanguage) else state.scrollIndex

                    state.copy(
                        languages = updatedLanguages,
                        selectedLanguage = selectedLanguage ?: state.selectedLanguage,
                        scrollIndex = scrollIndex
                    )
                }
            }

            is ChooseLanguageEvent.RefreshFromSavedLocale -> {
                // Read once, before the update, so both the match and confirmedLocaleCode use the same
                // value.
                val savedLocaleCode = appLocaleManager.locale.code
                updateViewState { state: ChooseLanguageState ->
                    val selectedLanguage = state.languages.find { it.code == savedLocaleCode }
                    // The list, selection and index are rewritten only when the saved code is in
                    // the list and differs from the current pick. If the code is found but already
                    // selected, the isSelected flags are left as they are.
                    if (selectedLanguage != null && selectedLanguage.code != state.selectedLanguage?.code) {
                        val scrollIndex = state.languages.indexOf(selectedLanguage)
                        val updatedLanguages = state.languages.map {
                            it.copy(isSelected = it.code == savedLocaleCode)
                        }
                        state.copy(
                            languages = updatedLanguages,
                            selectedLanguage = selectedLanguage,
                            scrollIndex = scrollIndex,
                            confirmedLocaleCode = savedLocaleCode
                        )
                    } else {
                        // confirmedLocaleCode always follows the saved locale, even when the selection is
                        // unchanged.
                        state.copy(confirmedLocaleCode = savedLocaleCode)
                    }
                }
            }

            is ChooseLanguageEvent.Continue -> {
                // Activated is sent before LanguageSelected, and both are sent on every Continue,
                // with the picked code taken from the event rather than from the state.
                analyticsTracker.track(
                    OnboardingAnalyticsEvent.Activated(OnboardingVariant.Onboarding)
                )
                analyticsTracker.track(
                    OnboardingAnalyticsEvent.LanguageSelected(viewEvent.pickedLocale.code)
                )
            }
        }
    }

    private fun createLanguagesList(): List<LanguageItemModel> {
        val locale = appLocaleManager.locale
        val systemLocale = appLocaleManager.systemLocale
        val keyboardLanguages = appLocaleManager.keyboardLanguages

        // The manager builds the list from the saved, system and keyboard locales. The trailing
        // lambda ignores its three arguments and does nothing.
        val availableLanguages = appLocaleManager.createListOfAvailableLanguages(
            savedLocale = locale,
            systemLocale = systemLocale,
            keyboardLocales = keyboardLanguages
        ) { _, _, _ -> }

        return availableLanguages
    }
}
