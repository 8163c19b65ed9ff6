package com.lanleza.little.stories.bedtime.books.purchases.time

/**
 * The clock and the offline allowance: launches and uses counted since the last successful online
 * validation, and the time passed since then.
 */
interface TimeProvider {
    fun initialize(cacheExpirationMs: Long)
    fun registerAppLaunch()
    fun registerUsage()
    fun checkOfflineUsageAllowed(): Boolean
    fun resetOfflineUsageCounters()
    fun getOfflineAppLaunchCount(): Int
    fun getOfflineUsageCount(): Int
    fun getCurrentTime(): Long
}
