package com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager
import com.lanleza.little.stories.bedtime.books.kids.utils.SubscriptionInfoChecker
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LibraryViewModel @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val resourceProvider: ResourceProvider,
    private val bookRepository: BookRepository,
    private val downloadBookRepository: DownloadBookRepository,
    private val paywallManager: PaywallManager,
    private val screenResolutionManager: ScreenResolutionManager,
    private val subscriptionInfoChecker: SubscriptionInfoChecker,
    private val audioPlayerService: AudioPlayerService,
    private val sessionLoggerService: SessionLoggerService,
    private val sessionDataPersister: SessionDataPersister,
    private val crashReporter: CrashReporter,
    private val screenEventManager: ScreenEventManager,
    private val appLocaleManager: AppLocaleManager,
    private val blurStateManager: BlurStateManager,
    private val filterManager: FilterManager,
    private val debugManager: DebugManager,
    private val analyticsTracker: AnalyticsTracker,
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel()
