package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.utils.ChildNameValidator
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val appLocaleManager: AppLocaleManager,
    private val childNameValidator: ChildNameValidator,
    private val audioPlayerService: AudioPlayerService,
    private val sessionLoggerService: SessionLoggerService,
    @ApplicationContext private val context: Context
) : ViewModel()
