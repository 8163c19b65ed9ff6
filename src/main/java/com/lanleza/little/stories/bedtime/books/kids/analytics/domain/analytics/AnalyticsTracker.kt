package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.AnalyticsEvent

/**
 * Sends analytics events. AbTestDiModule binds one tracker that hands every call to Firebase and
 * to the maker's analytics.
 */
interface AnalyticsTracker {
    fun track(name: String, additionalInfo: Map<String, String>)

    fun setInstallationAdditionalField(key: String, value: String)
}

fun AnalyticsTracker.track(event: AnalyticsEvent) = track(event.name, event.additionalInfo)
