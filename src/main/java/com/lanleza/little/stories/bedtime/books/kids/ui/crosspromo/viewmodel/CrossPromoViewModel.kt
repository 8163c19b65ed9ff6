package com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.viewmodel

import androidx.lifecycle.ViewModel
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.utils.CrossPromoResourceResolver
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject

class CrossPromoViewModel @Inject constructor(
    private val crossPromoRepository: CrossPromoRepository,
    private val resourceResolver: CrossPromoResourceResolver,
    private val sessionLoggerService: SessionLoggerService,
    private val screenEventManager: ScreenEventManager,
    private val appLocaleManager: AppLocaleManager,
    private val preferencesManager: PreferencesManager
) : ViewModel()
