package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model.SettingsAction
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model.SettingsEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model.SettingsUIState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.little.stories.bedtime.books.kids.utils.ChildNameValidator
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The child's name and gender, the app's language, the music and the logs. Name and gender are
 * stored as soon as they are accepted, so the library and the reader follow them.
 */
class SettingsViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val appLocaleManager: AppLocaleManager,
    private val childNameValidator: ChildNameValidator,
    private val audioPlayerService: AudioPlayerService,
    private val sessionLoggerService: SessionLoggerService,
    @ApplicationContext private val context: Context
) : BaseSharedViewModel<SettingsUIState, SettingsAction, SettingsEvent>(SettingsUIState()) {

    init {
        refresh()
    }

    override fun obtainEvent(viewEvent: SettingsEvent) {
        when (viewEvent) {
            SettingsEvent.Refresh -> refresh()
            is SettingsEvent.NameChanged -> changeName(viewEvent.name)
            SettingsEvent.ClearError -> updateViewState { copy(isWrongLanguage = false) }
            is SettingsEvent.SelectGender -> {
                preferencesManager.childGender = viewEvent.gender.name
                updateViewState { copy(childGender = viewEvent.gender) }
            }

            SettingsEvent.ToggleMusic -> updateViewState {
                val isMusicOn = !isMusicOn
                preferencesManager.musicEnabled = isMusicOn
                audioPlayerService.setMusicEnabled(isMusicOn)
                copy(isMusicOn = isMusicOn)
            }

            SettingsEvent.ToggleHints -> updateViewState { copy(showHints = !showHints) }
            SettingsEvent.SendLogs -> viewModelScope.launch {
                sendViewAction(
                    SettingsAction.SendLogs(
                        sessionLoggerService.getLogFiles(),
                        context.getString(R.string.book_email_subjectFormat),
                        context.getString(R.string.book_email_body)
                    )
                )
            }
        }
    }

    private fun refresh() {
        val locale = appLocaleManager.locale
        // A name written for another language fails the new one's alphabet: like onboarding after
        // a language change, the child is asked for again, name and gender both.
        val storedName = preferencesManager.childName
        if (!storedName.isNullOrEmpty() && !childNameValidator.isValid(storedName)) {
            preferencesManager.childName = null
            preferencesManager.childGender = null
        }
        val languageName = appLocaleManager.createListOfAvailableLanguages(
            locale, appLocaleManager.systemLocale, appLocaleManager.keyboardLanguages
        ) { _, _, _ -> }.first { it.isSelected }.name
        updateViewState {
            copy(
                childName = preferencesManager.childName.orEmpty(),
                childGender = preferencesManager.childGender?.let { runCatching { GenderModel.valueOf(it) }.getOrNull() },
                localeCode = locale.code,
                languageName = languageName,
                isMusicOn = preferencesManager.musicEnabled,
            )
        }
    }

    /**
     * A name the app's language accepts is stored; an empty one is not (the stored name stays and
     * the hint asks for one); one with letters of another alphabet is refused and the field keeps
     * its text.
     */
    private fun changeName(name: String) {
        if (name == viewState?.childName) return
        when {
            name.isBlank() -> updateViewState { copy(childName = "", isWrongLanguage = false) }
            childNameValidator.isValid(name) -> {
                preferencesManager.childName = name.trim()
                updateViewState { copy(childName = name, isWrongLanguage = false) }
            }

            else -> updateViewState { copy(isWrongLanguage = true, shakeTrigger = shakeTrigger + 1) }
        }
    }
}
