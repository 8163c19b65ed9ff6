/*
 * Tracks an offline allowance in shared preferences: the time of the last online validation and
 * counters of launches and uses since then. resetOfflineUsageCounters zeroes both counters and
 * stamps the current time, registerAppLaunch and registerUsage each add one, and
 * checkOfflineUsageAllowed compares all three against their limits. initialize should run first,
 * since the expiry window starts at zero.
 */
package com.lanleza.little.stories.bedtime.books.purchases.time

import android.content.Context
import androidx.core.content.edit

/**
 * Offline use is allowed for cacheExpirationMs after the last successful online validation, and
 * for at most MAX_OFFLINE_LAUNCHES launches and MAX_OFFLINE_USAGES uses since then. Before any
 * online validation it is not allowed.
 */
class DefaultTimeProvider(context: Context) : TimeProvider {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    /**
     * Kept in memory only, so each new instance needs initialize again.
     */
    private var cacheExpirationMs = 0L

    override fun initialize(cacheExpirationMs: Long) {
        this.cacheExpirationMs = cacheExpirationMs
    }

    override fun registerAppLaunch() = preferences.edit { putInt(KEY_LAUNCHES, getOfflineAppLaunchCount() + 1) }

    override fun registerUsage() = preferences.edit { putInt(KEY_USAGES, getOfflineUsageCount() + 1) }

    override fun checkOfflineUsageAllowed(): Boolean {
        // Zero means no online validation was ever recorded, which denies offline use.
        val lastOnline = preferences.getLong(KEY_LAST_ONLINE, 0L)
        // Limits are inclusive: with MAX_OFFLINE_LAUNCHES at 5, five launches are still allowed
        // and the sixth denies use.
        return lastOnline > 0L && getCurrentTime() - lastOnline <= cacheExpirationMs &&
            getOfflineAppLaunchCount() <= MAX_OFFLINE_LAUNCHES && getOfflineUsageCount() <= MAX_OFFLINE_USAGES
    }

    override fun resetOfflineUsageCounters() = preferences.edit {
        putInt(KEY_LAUNCHES, 0)
        putInt(KEY_USAGES, 0)
        putLong(KEY_LAST_ONLINE, getCurrentTime())
    }

    override fun getOfflineAppLaunchCount() = preferences.getInt(KEY_LAUNCHES, 0)

    override fun getOfflineUsageCount() = preferences.getInt(KEY_USAGES, 0)

    override fun getCurrentTime() = System.currentTimeMillis()

    private companion object {
        const val PREFERENCES_NAME = "purchases_offline_allowance"
        const val KEY_LAUNCHES = "offline_launches"
        const val KEY_USAGES = "offline_usages"
        const val KEY_LAST_ONLINE = "last_online_validation"
        const val MAX_OFFLINE_LAUNCHES = 5
        const val MAX_OFFLINE_USAGES = 50
    }
}
