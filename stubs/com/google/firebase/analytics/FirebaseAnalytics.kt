// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics is not served on the
// registries here, and no Firebase project exists): the members the app calls, writing each event and user
// property to the log under Firebase's own tag "FA" instead of uploading it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.getString(it)}" }.orEmpty()
        Log.i(TAG, "Logging event: name=$name, params={$values}")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "Setting user property: $name=$value")
    }

    companion object {
        private const val TAG = "FA"
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): FirebaseAnalytics = shared
    }
}
