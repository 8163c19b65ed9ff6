// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config is not served on
// the registries here, and no Firebase project or backend exists): nothing is ever fetched or activated, so
// every key reads as Firebase's value for an unknown string key, "", and the app's defaults win.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    /** How long a fetch is reused before the next one; there is no backend, so no fetch is made. */
    var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

    /** Returns whether newly fetched values were activated: never, with no backend. */
    fun fetchAndActivate(): Boolean = false

    fun getString(key: String): String = DEFAULT_VALUE_FOR_STRING

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
