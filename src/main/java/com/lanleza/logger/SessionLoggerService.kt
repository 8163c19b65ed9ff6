package com.lanleza.logger

import java.io.File

/**
 * The app's session log: one file per launch under filesDir/logs, plus per-type migration logs.
 */
interface SessionLoggerService {
    /** Starts a new session file, rotating old ones, and writes the launch and child-info lines. */
    suspend fun initSession()

    suspend fun logEvent(tag: String, message: String, isError: Boolean = false)

    suspend fun logMigrationEvent(migrationType: String, method: String, message: String, isError: Boolean)

    fun logViewEvent(className: String, eventName: String, additionalInfo: String)

    fun logActionEvent(className: String, methodName: String, actionName: String, additionalInfo: String)

    fun logUpdatedViewState(className: String, logMessage: String, callParametersMap: String)

    /** Every file in the logs directory, for sending by email. */
    suspend fun getLogFiles(): List<File>

    suspend fun cleanupBookContentLogs()
}
