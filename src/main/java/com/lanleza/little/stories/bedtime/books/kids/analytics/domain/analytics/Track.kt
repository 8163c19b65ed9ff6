package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.AnalyticsEvent

/**
 * The same as `tracker.track(event)`, for callers that pass the tracker as an argument.
 */
fun track(tracker: AnalyticsTracker, event: AnalyticsEvent) = tracker.track(event)
