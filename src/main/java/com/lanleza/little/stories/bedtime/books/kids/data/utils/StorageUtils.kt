package com.lanleza.little.stories.bedtime.books.kids.data.utils

import android.content.Context
import android.os.StatFs
import kotlin.math.roundToLong

object StorageUtils {

    /** Sizes in GB are rounded to two decimals. */
    data class StorageInfo(
        val availableBytes: Long,
        val availableStorageGB: Double,
        val totalStorageGB: Double,
        val usedStorageGB: Double,
        val storageUsagePercent: Int
    )

    /** The space of the volume that holds the app's files directory. */
    fun getInternalStorageInfo(context: Context): StorageInfo {
        val statFs = StatFs(context.filesDir.path)
        val availableBytes = statFs.availableBytes
        val totalBytes = statFs.totalBytes
        val usedBytes = totalBytes - availableBytes
        return StorageInfo(
            availableBytes = availableBytes,
            availableStorageGB = toGB(availableBytes),
            totalStorageGB = toGB(totalBytes),
            usedStorageGB = toGB(usedBytes),
            // A zero total reports 0 instead of dividing by zero.
            storageUsagePercent = if (totalBytes > 0) (usedBytes * 100 / totalBytes).toInt() else 0
        )
    }

    private fun toGB(bytes: Long): Double = (bytes / (1024.0 * 1024 * 1024) * 100).roundToLong() / 100.0
}
