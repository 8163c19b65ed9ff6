package com.lanleza.little.stories.bedtime.books.kids.ui.debug.viewmodel

import androidx.lifecycle.ViewModel
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.analytics.swift.SwiftCrashForTestTrigger
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder
import javax.inject.Inject

class DebugScreenViewModel @Inject constructor(
    private val debugManager: DebugManager,
    private val featureService: FeatureService,
    private val preferencesManager: PreferencesManager,
    private val screenEventManager: ScreenEventManager,
    private val appLocaleManager: AppLocaleManager,
    private val debugInstallationIdHolder: DebugInstallationIdHolder,
    private val swiftCrashForTestTrigger: SwiftCrashForTestTrigger,
    private val paywallManager: PaywallManager
) : ViewModel()
