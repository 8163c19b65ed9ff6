/*
 * Keeps the list of languages the picker shows and applies the chosen one. The list is built once
 * at init from AppLocaleManager's current, system and keyboard locales. SelectLanguage only moves
 * the isSelected mark in state. Confirm applies the marked language's code through
 * AppLocaleManager, logs the result and sends Close.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.core.ui.viewmodel.BaseSharedViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model.LanguagePickerAction
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model.LanguagePickerEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel.model.LanguagePickerUIState
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The app's language: the supported ones as AppLocaleManager lists them, the current one chosen.
 * Confirming applies the choice; the settings screen then checks the child's name against it.
 */
class LanguagePickerViewModel @Inject constructor(
    private val appLocaleManager: AppLocaleManager,
    private val sessionLoggerService: SessionLoggerService,
    private val crashReporter: CrashReporter,
    @ApplicationContext private val context: Context
) : BaseSharedViewModel<LanguagePickerUIState, LanguagePickerAction, LanguagePickerEvent>(LanguagePickerUIState()) {

    init {
        // The trailing callback ignores its three arguments.
        val languages = appLocaleManager.createListOfAvailableLanguages(
            appLocaleManager.locale, appLocaleManager.systemLocale, appLocaleManager.keyboardLanguages
        ) { _, _, _ -> }
        updateViewState { copy(languages = languages) }
    }

    override fun obtainEvent(viewEvent: LanguagePickerEvent) {
        when (viewEvent) {
            is LanguagePickerEvent.SelectLanguage -> updateViewState {
                // Matching by code: with en selected, tapping fr gives en false, fr true and every
                // other entry false.
                copy(languages = languages.map { it.copy(isSelected = it.code == viewEvent.language.code) })
            }

            LanguagePickerEvent.Confirm -> confirm()
        }
    }

    private fun confirm() {
        // With no selected entry, as with an empty list, this returns before Close, so the screen
        // stays open.
        val code = viewState?.languages?.firstOrNull { it.isSelected }?.code ?: return
        // A failure in SupportLanguages.from or updateLocale is reported and swallowed.
        try {
            appLocaleManager.updateLocale(SupportLanguages.from(code))
            sessionLoggerService.logActionEvent(TAG, "confirm", "Close", "language $code applied")
        } catch (e: Exception) {
            crashReporter.logHandledException(TAG, e, "Language $code not applied")
        }
        // Sent after success or a reported failure alike.
        sendViewAction(LanguagePickerAction.Close)
    }

    private companion object {
        const val TAG = "LanguagePickerViewModel"
    }
}
