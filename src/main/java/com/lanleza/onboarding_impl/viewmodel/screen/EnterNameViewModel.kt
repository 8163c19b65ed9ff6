/*
 * Edits and stores the child's name during onboarding: the saved name and the current locale code
 * are loaded into state once at creation. Each keystroke passes through handleNameChanged, which
 * checks letters against a locale-specific regex, either flags an error with a shake or stores a
 * filtered, length-capped name. Continue later trims and saves the name from the event, not from
 * state, then sends a completion event.
 */
package com.lanleza.onboarding_impl.viewmodel.screen

import android.content.Context
import androidx.compose.ui.text.intl.Locale
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.getStringForLocale
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.onboarding_impl.viewmodel.screen.model.EnterNameAction
import com.lanleza.onboarding_impl.viewmodel.screen.model.EnterNameEvent
import com.lanleza.onboarding_impl.viewmodel.screen.model.EnterNameState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class EnterNameViewModel
@Inject
/**
 * EnterNameViewModel
 *
 * Name is persisted in [preferencesManager]. The locale used for name validation
 * comes from [appLocaleManager].
 */
constructor(
    @ApplicationContext
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val analyticsTracker: AnalyticsTracker,
    private val appLocaleManager: AppLocaleManager,
) : BaseSharedViewModel<EnterNameState, EnterNameAction, EnterNameEvent>(initialState = EnterNameState()) {

    // A missing saved name becomes an empty string, so the field never starts as null; the locale
    // code is read only here, so later locale changes do not reach this screen.
    init {
        val savedName = preferencesManager.childName
        val currentLocale = appLocaleManager.locale
        updateViewState { it.copy(childName = savedName ?: "", localeCode = currentLocale.code) }
    }

    // ClearError only hides the message; it leaves the name and the shake counter unchanged.
    override fun obtainEvent(viewEvent: EnterNameEvent) {
        when (viewEvent) {
            is EnterNameEvent.NameChanged -> handleNameChanged(viewEvent.raw)
            is EnterNameEvent.ClearError -> updateViewState { it.copy(showLocaleError = false) }
            is EnterNameEvent.Continue -> {
                // Trimming happens only here, so inner and trailing spaces typed earlier stay in
                // state until Continue.
                val trimmedName: String = viewEvent.childName.trim()
                preferencesManager.childName = trimmedName
                track(analyticsTracker, OnboardingAnalyticsEvent.NameCompleted)
            }
        }
    }

    private fun handleNameChanged(raw: String) {
        // Unchanged input returns early, so no error or shake fires again for the same text.
        val currentName = viewStates().value?.childName.orEmpty()
        // Falls back to "en" only when no state has been emitted.
        val currentLocaleCode = viewStates().value?.localeCode ?: "en"
        if (raw == currentName) {
            return
        }

        val locale = Locale(currentLocaleCode)
        val nameRegex = context.getStringForLocale(R.string.settings_childName_regexp, locale).toRegex()
        val allowedSpecialChars = context.getStringForLocale(R.string.settings_childName_allowedSpecialChars, locale)
        // Japanese names are capped at 8 characters, all others at 15.
        val maxLength = if (currentLocaleCode == "ja") 8 else 15

        // Only letters can trigger the error; a non-letter that neither matches the regex nor is
        // an allowed special character is silently dropped by the filter below.
        val hasDisallowedChar =
            raw.any { char ->
                char.isLetter() && !char.toString().matches(nameRegex) && char !in allowedSpecialChars
            }

        if (hasDisallowedChar) {
            // The whole input is rejected: childName keeps its previous value and shakeTrigger
            // grows by one, so each rejected edit yields a new value the UI can react to.
            updateViewState { it.copy(showLocaleError = true, shakeTrigger = it.shakeTrigger + 1) }
            return
        }

        var filteredName = ""
        raw.forEach { char ->
            if (filteredName.length >= maxLength) {
                return@forEach
            }
            if (char in allowedSpecialChars || char.toString().matches(nameRegex)) {
                filteredName += char
            }
        }

        updateViewState { it.copy(childName = filteredName, showLocaleError = false) }
    }
}
