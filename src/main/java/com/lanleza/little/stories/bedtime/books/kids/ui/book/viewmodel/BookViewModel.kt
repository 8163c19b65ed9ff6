package com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.service.BookReportManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager
import com.lanleza.logger.Logger
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class BookViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val bookRepository: BookRepository,
    private val voiceWorkRepository: VoiceWorkRepository,
    private val voiceWorkPlayerService: VoiceWorkPlayerService,
    private val downloadBookRepository: DownloadBookRepository,
    private val preferencesManager: PreferencesManager,
    private val replaceNameUseCase: ReplaceNameUseCase,
    private val audioPlayerService: AudioPlayerService,
    private val audioRecordingManager: AudioRecordingManager,
    private val resourceProvider: ResourceProvider,
    private val logger: Logger,
    private val sessionLoggerService: SessionLoggerService,
    private val crashReporter: CrashReporter,
    private val screenEventManager: ScreenEventManager,
    private val debugManager: DebugManager,
    private val bookReportManager: BookReportManager,
    private val filterManager: FilterManager,
    private val screenProtectionManager: ScreenProtectionManager,
    private val appLocaleManager: AppLocaleManager,
    private val pageTextLineBreaker: BookPageTextLineBreaker,
    private val paywallManager: PaywallManager,
    private val narrationVolumeRepository: NarrationVolumeRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel()
