/*
 * Loads the SDK's native libraries and is the Kotlin side of its native analytics code.
 * loadNativeLibraries must finish before any external method runs, since those methods resolve
 * from the loaded libraries; it loads the bundled manifest's entries in the listed order. The
 * instance then supplies device info, the language code and logging, and publishes the latest
 * installation id.
 */
package com.lanleza.littlestories.analytics

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.provider.Settings
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isDevTarget
import com.lanleza.little.stories.bedtime.books.kids.core.managers.AppLocaleManager
import com.lanleza.swiftanalytics.AnalyticsNativeBridge
import com.lanleza.swiftanalytics.DeviceInfoDto
import com.lanleza.swiftanalytics.SwiftAnalyticsLogger
import java.io.File
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AnalyticsBridge(
    private val context: Context,
    private val logger: SwiftAnalyticsLogger,
    private val appLocaleManager: AppLocaleManager,
) : AnalyticsNativeBridge {

    companion object {
        private const val TAG = "Bridge"
        private const val MANIFEST_FILE = "swift-libs-manifest.json"

        // libdispatch is loaded on the Main thread.
        private const val DISPATCH_LIB = "dispatch"

        /**
         * Reads the bundled manifest and loads the listed libraries in order, with `dispatch`
         * loaded on the Main thread. Returns `true` on success, `false` if the first library
         * is missing from the native library directory.
         */
        suspend fun loadNativeLibraries(context: Context, logger: SwiftAnalyticsLogger): Boolean {
            // A missing asset or malformed JSON throws here and propagates; only a missing first
            // library yields false.
            val libraries = readManifest(context)
            logger.i(TAG, "Manifest: ${libraries.size} libraries: ${libraries.joinToString()}")

            // Verify the first library exists before attempting to load.
            val libDir = File(context.applicationInfo.nativeLibraryDir)
            // An empty manifest skips this check and the loop below, so the function returns true.
            val firstLib = libraries.firstOrNull()
            if (firstLib != null && !File(libDir, "lib$firstLib.so").exists()) {
                val is64Bit = android.os.Process.is64Bit()
                val abi = Build.SUPPORTED_ABIS.joinToString()
                logger.e(
                    TAG,
                    "lib$firstLib.so not found in $libDir " +
                        "(process 64-bit: $is64Bit, ABIs: $abi)"
                )
                return false
            }

            for (lib in libraries) {
                // Only the entry equal to dispatch switches to the Main dispatcher; withContext
                // then resumes on the caller's context for the remaining libraries.
                if (lib == DISPATCH_LIB) {
                    logger.d(TAG, "Loading $lib (on Main thread)")
                    withContext(Dispatchers.Main) { System.loadLibrary(lib) }
                } else {
                    logger.d(TAG, "Loading $lib")
                    // Only the first library was checked on disk, so a later missing one makes
                    // System.loadLibrary throw UnsatisfiedLinkError, leaving earlier ones already
                    // loaded.
                    System.loadLibrary(lib)
                }
            }
            logger.i(TAG, "Loaded all ${libraries.size} libraries")
            return true
        }

        private fun readManifest(context: Context): List<String> {
            val json = context.assets.open(MANIFEST_FILE)
                .bufferedReader().use { it.readText() }
            // Extra manifest keys are ignored, but a missing libraries key still fails decoding
            // because the field has no default.
            val manifest = Json { ignoreUnknownKeys = true }
                .decodeFromString<SwiftLibsManifest>(json)
            return manifest.libraries
        }
    }

    /**
     * Holds null until onInstallationIdChanged first runs; collectors see it through the read-only
     * installationId.
     */
    private val _installationId = MutableStateFlow<String?>(null)
    val installationId: StateFlow<String?> = _installationId.asStateFlow()

    external fun nativeCreate(useLocalhost: Boolean)
    override external fun nativeTrackEvent(eventName: String, additionalInfoJson: String, isCritical: Boolean)
    override external fun nativeDidChangeLanguage()
    override external fun nativeOnBecameActive()
    override external fun nativeOnEnteredBackground()
    override external fun nativeCrashForTest()
    override external fun nativeSetFcmToken(token: String)
    override external fun nativeSetAdditionalFields(fieldsJson: String)

    /**
     * isDebug is true for a dev target or a debuggable build, and a null version name or
     * ANDROID_ID is sent as an empty string.
     */
    fun getDeviceInfoJson(): String {
        val dto = DeviceInfoDto(
            model = Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            locale = Locale.getDefault().toString(),
            timeZoneId = TimeZone.getDefault().id,
            isDebug = context.isDevTarget || (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            packageName = context.packageName,
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
        )
        return Json.encodeToString(dto)
    }

    /**
     * Reads the locale flow's current value, so the result reflects the app locale at call time,
     * for example en for an English locale.
     */
    fun getLanguageCode(): String = appLocaleManager.localeFlow.value.language

    fun logMessage(message: String) {
        logger.d("Swift", message)
    }

    fun logError(source: String, message: String) {
        logger.e(source, message)
    }

    fun onInstallationIdChanged(installationId: String) {
        logger.d(TAG, "installationId updated: $installationId")
        // StateFlow ignores a value equal to the current one, so reporting the same id twice
        // notifies collectors only once.
        _installationId.value = installationId
    }
}
