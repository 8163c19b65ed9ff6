package com.lanleza.little.stories.bedtime.books.kids.core.managers

import android.view.Window
import android.view.WindowManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps screenshots and screen recordings off the app's windows, except for the ids stored in
 * the comma-separated screenRecordingAllowedIds preference.
 */
@Singleton
class ScreenProtectionManager @Inject constructor(
    private val sessionLoggerService: SessionLoggerService,
    private val preferencesManager: PreferencesManager
) {
    // logEvent only queues the entry, so it runs at once on the caller's thread.
    private val logScope = CoroutineScope(Dispatchers.Unconfined)

    fun isScreenRecordingAllowed(id: String): Boolean =
        preferencesManager.screenRecordingAllowedIds.split(',').any { it.trim() == id }

    /** Sets FLAG_SECURE on [window], or clears it when [id] may record the screen. */
    fun applyProtection(window: Window, id: String) {
        val allowed = isScreenRecordingAllowed(id)
        if (allowed) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        logScope.launch {
            sessionLoggerService.logEvent(TAG, "Screen protection ${if (allowed) "off" else "on"} for $id")
        }
    }

    private companion object {
        const val TAG = "ScreenProtectionManager"
    }
}
