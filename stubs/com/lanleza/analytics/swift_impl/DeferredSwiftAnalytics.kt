// Stand-in for the maker's native analytics library (com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics,
// not served; the real one starts a native runtime that reads the app's language, FCM token and foreground
// state, and sends events once it is up). No native runtime exists here: events and installation fields go to
// the log through the given Logger, the installation id is a random id kept for the installation and handed to
// the listeners once, and crashForTest throws.
package com.lanleza.analytics.swift_impl

import android.content.Context
import androidx.core.content.edit
import com.lanleza.analytics.swift.InstallationIdChangesListener
import com.lanleza.analytics.swift.SwiftCrashForTestTrigger
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider
import com.lanleza.logger.Logger
import com.lanleza.swift.runtime.AppActivityManager
import java.util.UUID

@Suppress("UNUSED_PARAMETER")
class DeferredSwiftAnalytics(
    context: Context,
    appLocaleManager: AppLocaleManager,
    fcmTokenProvider: FcmTokenProvider,
    appActivityManager: AppActivityManager,
    installationIdChangesListeners: List<InstallationIdChangesListener>,
    private val logger: Logger,
) : SwiftCrashForTestTrigger {

    init {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val installationId = prefs.getString(KEY_INSTALLATION_ID, null)
            ?: UUID.randomUUID().toString().also { prefs.edit { putString(KEY_INSTALLATION_ID, it) } }
        installationIdChangesListeners.forEach { it.onInstallationIdChanged(installationId) }
    }

    fun trackEvent(name: String, additionalInfo: Map<String, String>) {
        logger.d(TAG, "trackEvent: $name $additionalInfo")
    }

    fun setAdditionalField(key: String, value: String) {
        logger.d(TAG, "setAdditionalField: $key=$value")
    }

    override fun crashForTest() {
        throw IllegalStateException("Crash for test")
    }

    private companion object {
        const val TAG = "SwiftAnalytics"
        const val PREFS_NAME = "swift_analytics"
        const val KEY_INSTALLATION_ID = "installation_id"
    }
}
