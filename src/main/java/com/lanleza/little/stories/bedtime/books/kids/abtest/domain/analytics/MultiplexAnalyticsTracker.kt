/*
 * Fans every event and installation field out to each wrapped tracker in list order.
 */
package com.lanleza.little.stories.bedtime.books.kids.abtest.domain.analytics

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker

/**
 * Broadcasts analytics calls to all wrapped trackers.
 */
class MultiplexAnalyticsTracker(private val trackers: List<AnalyticsTracker>) : AnalyticsTracker {
    override fun track(name: String, additionalInfo: Map<String, String>) {
        // A tracker that throws stops the call, and later trackers in the list get nothing.
        trackers.forEach { it.track(name, additionalInfo) }
    }

    override fun setInstallationAdditionalField(key: String, value: String) {
        trackers.forEach { it.setInstallationAdditionalField(key, value) }
    }
}
