package com.lanleza.logger_impl

import android.util.Log
import com.lanleza.logger.Logger
import com.lanleza.logger.SessionLoggerService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Writes each line to logcat and to the session log. logEvent only queues the entry, so the
 * unconfined scope runs it at once on the caller's thread and lines keep their order.
 */
@Singleton
class LoggerImpl @Inject constructor(
    private val sessionLoggerService: SessionLoggerService
) : Logger {

    private val scope = CoroutineScope(Dispatchers.Unconfined)

    override fun d(tag: String, message: String) {
        Log.d(tag, message)
        scope.launch { sessionLoggerService.logEvent(tag, message) }
    }

    override fun e(tag: String, message: String) {
        Log.e(tag, message)
        scope.launch { sessionLoggerService.logEvent(tag, message, isError = true) }
    }
}
