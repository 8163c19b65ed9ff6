package com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends events to Firebase Analytics, each parameter as a string; installation fields become user
 * properties.
 */
@Singleton
class FirebaseAnalyticsTracker @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsTracker {

    override fun track(name: String, additionalInfo: Map<String, String>) {
        val params = Bundle()
        additionalInfo.forEach { (key, value) -> params.putString(key, value) }
        firebaseAnalytics.logEvent(name, params)
    }

    override fun setInstallationAdditionalField(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }
}
