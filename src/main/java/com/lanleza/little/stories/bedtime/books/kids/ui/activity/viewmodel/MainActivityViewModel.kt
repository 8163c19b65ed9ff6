/*
 * Holds no state of its own; its only behavior is stopping the voice-work player when the view
 * model is cleared. MainActivity creates it in onCreate through ViewModelProvider. The provider
 * keeps one instance per activity across configuration changes and clears it only when the
 * activity finishes for good.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixreren.purchases_books.network.NetworkConnectivityMonitor
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Lives as long as MainActivity's task: when the activity finishes for good, narration stops. */
class MainActivityViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val audioPlayerService: AudioPlayerService,
    private val bookRepository: BookRepository,
    private val voiceWorkPlayerService: VoiceWorkPlayerService,
    private val recordingManager: AudioRecordingManager,
    private val sessionLoggerService: SessionLoggerService,
    private val screenEventManager: ScreenEventManager,
    private val networkConnectivityMonitor: NetworkConnectivityMonitor,
    private val paywallManager: PaywallManager,
    private val appLocaleManager: AppLocaleManager
) : ViewModel() {

    /**
     * onCleared does not run when the activity is recreated for a rotation, only when its owner is
     * finishing. That keeps narration playing through the orientation changes MainActivity
     * requests.
     */
    override fun onCleared() {
        voiceWorkPlayerService.stop()
    }
}
