package com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class LanguagePickerViewModel @Inject constructor(
    private val appLocaleManager: AppLocaleManager,
    private val sessionLoggerService: SessionLoggerService,
    private val crashReporter: CrashReporter,
    @ApplicationContext private val context: Context
) : ViewModel()
