/*
 * Declares a view model built by constructor injection. Dagger supplies the preferences manager,
 * audio player service, locale manager, analytics tracker, name replacement use case and a
 * Context. The @ApplicationContext qualifier makes that Context the application's own rather than
 * an activity's.
 */
package com.lanleza.onboarding_impl.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val audioPlayerService: AudioPlayerService,
    private val appLocaleManager: AppLocaleManager,
    private val analyticsTracker: AnalyticsTracker,
    private val replaceNameUseCase: ReplaceNameUseCase,
    @ApplicationContext private val context: Context
) : ViewModel()
