/*
 * Compares a requested byte count with the usable space of the app's files directory and logs an
 * error event when the space falls short.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.helper

import android.content.Context
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Tells whether the app's storage has room for a download. */
@Singleton
class AvailableStorageSizeManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionLoggerService: SessionLoggerService
) {
    suspend fun hasEnoughSpace(requiredBytes: Long): Boolean {
        // Read fresh on every call; File.usableSpace is 0 when the path names no partition, which
        // makes any positive request fail.
        val availableBytes = context.filesDir.usableSpace
        if (availableBytes < requiredBytes) {
            sessionLoggerService.logEvent(
                tag = "AvailableStorageSizeManager",
                message = "Not enough space: $requiredBytes bytes needed, $availableBytes available",
                isError = true
            )
        }
        // Equal counts pass: 100 bytes required with 100 available returns true and logs nothing.
        return availableBytes >= requiredBytes
    }
}
