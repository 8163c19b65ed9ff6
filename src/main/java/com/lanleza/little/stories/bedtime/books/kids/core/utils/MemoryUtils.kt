/*
 * Reads the device's RAM figures from the system ActivityManager and packs them into one snapshot,
 * in bytes and in whole MiB; the 8 GiB check builds on that snapshot.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.utils

import android.app.ActivityManager
import android.content.Context

object MemoryUtils {

    data class MemoryInfo(
        val availableMemoryBytes: Long,
        val totalMemoryBytes: Long,
        val usedMemoryBytes: Long,
        val availableMemoryMB: Long,
        val totalMemoryMB: Long,
        val usedMemoryMB: Long,
        val memoryUsagePercent: Int,
        val isLowMemory: Boolean
    )

    fun getMemoryInfo(context: Context): MemoryInfo {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)

        val availableMemoryBytes = memInfo.availMem
        val totalMemoryBytes = memInfo.totalMem
        val usedMemoryBytes = totalMemoryBytes - availableMemoryBytes

        /**
         * Integer division rounds each value down to whole MiB.
         */
        val availableMemoryMB = availableMemoryBytes / (1024 * 1024)
        val totalMemoryMB = totalMemoryBytes / (1024 * 1024)
        /**
         * This is derived from the MiB values after they were rounded down, so it can differ from
         * usedMemoryBytes divided into MiB: 2.5 MiB total and 1.5 MiB free give 2 − 1 = 1.
         */
        val usedMemoryMB = totalMemoryMB - availableMemoryMB

        /**
         * A total under 1 MiB gives 0 instead of dividing by zero; otherwise the percentage is
         * rounded down, e.g. 1 used of 3 MiB gives 33.
         */
        val memoryUsagePercent = if (totalMemoryMB > 0) {
            ((usedMemoryMB.toDouble() / totalMemoryMB) * 100).toInt()
        } else {
            0
        }

        return MemoryInfo(
            availableMemoryBytes = availableMemoryBytes,
            totalMemoryBytes = totalMemoryBytes,
            usedMemoryBytes = usedMemoryBytes,
            availableMemoryMB = availableMemoryMB,
            totalMemoryMB = totalMemoryMB,
            usedMemoryMB = usedMemoryMB,
            memoryUsagePercent = memoryUsagePercent,
            isLowMemory = memInfo.lowMemory
        )
    }

    /** Total RAM above 8 GiB, the least that blur effects are allowed on. */
    fun hasMoreThan8GBRam(context: Context): Boolean =
        getMemoryInfo(context).totalMemoryBytes > 8L * 1024 * 1024 * 1024
}
