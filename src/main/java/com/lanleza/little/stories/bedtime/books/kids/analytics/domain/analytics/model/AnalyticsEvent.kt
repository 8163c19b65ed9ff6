package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model

/**
 * An event as the trackers send it: its name and its parameters.
 */
interface AnalyticsEvent {
    val name: String
    val additionalInfo: Map<String, String>
}
