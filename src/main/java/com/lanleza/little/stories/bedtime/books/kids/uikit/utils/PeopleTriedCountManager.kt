package com.lanleza.little.stories.bedtime.books.kids.uikit.utils

import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * How many people have tried the stories, for the paywall: START_COUNT on the first read, then
 * DAILY_GROWTH more for each whole day since the stored timestamp.
 */
@Singleton
class PeopleTriedCountManager @Inject constructor(
    private val preferencesManager: PreferencesManager,
) {
    val number: Int
        get() {
            val now = System.currentTimeMillis()
            if (preferencesManager.peopleTriedCountTimestamp == 0L) {
                preferencesManager.peopleTriedCount = START_COUNT
                preferencesManager.peopleTriedCountTimestamp = now
            }
            val days = (now - preferencesManager.peopleTriedCountTimestamp) / DAY_IN_MILLIS
            if (days > 0) {
                preferencesManager.peopleTriedCount += (days * DAILY_GROWTH).toInt()
                preferencesManager.peopleTriedCountTimestamp += days * DAY_IN_MILLIS
            }
            return preferencesManager.peopleTriedCount
        }

    private companion object {
        const val START_COUNT = 1000
        const val DAILY_GROWTH = 20
        const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000L
    }
}
