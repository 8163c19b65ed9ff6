package com.lanleza.little.stories.bedtime.books.kids.data.service

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.lanleza.little.stories.bedtime.books.kids.core.utils.MemoryUtils
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.utils.AppInfoUtils
import com.lanleza.little.stories.bedtime.books.kids.data.utils.StorageUtils
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDiagnosticWriter
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Implementation of SessionDiagnosticWriter.
 * Handles all diagnostic data collection and writing to session log files.
 */
@Singleton
class SessionDiagnosticWriterImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val sessionLogger: SessionLoggerService
) : SessionDiagnosticWriter {

    private val filesDir: File = context.filesDir

    companion object {
        private const val LOG_DIRECTORY = "logs"
        private const val ADDITIONAL_INFO_FILE = "additionalInfo.json"
        private val HASH_KEY = "HASH_KEY_PLACEHOLDER"
        private const val SOURCE = "SessionDiagnostic"
    }

    /**
     * Writes the current child information to the session log and
     * additional diagnostic info to a separate file.
     */
    override suspend fun collect() {
        // Nothing in collect catches exceptions, so a failure in the first step skips the
        // additional-info file and propagates to the caller.
        withContext(Dispatchers.IO) {
            // Write current child information to session file
            writeChildInfoToSession()
            
            // Write additional diagnostic info to separate file
            writeAdditionalInfoFile()
        }
    }

    private suspend fun writeChildInfoToSession() {
        val childName = preferencesManager.childName
        val childGender = preferencesManager.childGender

        // Hash personal information
        val hashedName = childName?.let { hashPersonalData(it) }
        // A fixed key gives the same hex for the same input every time, so entries can be compared
        // across sessions without the raw value.
        val hashedGender = childGender?.let { hashPersonalData(it) }

        // Both values must be present. If only one is stored, neither hash is logged and both are
        // reported as null.
        val childInfoText = if (childName != null && childGender != null) {
            "childName: $hashedName, childGender: $hashedGender"
        } else {
            "childName: null, childGender: null"
        }

        sessionLogger.logEvent(SOURCE, childInfoText)
    }

    private fun writeAdditionalInfoFile() {
        // Ensure logs directory exists
        val logsDir = File(filesDir, LOG_DIRECTORY)
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }

        val additionalInfoFile = File(logsDir, ADDITIONAL_INFO_FILE)

        // Delete the file if it exists to start fresh
        if (additionalInfoFile.exists()) {
            additionalInfoFile.delete()
        }

        // Create JSON object with device and app info
        val additionalInfoJson = JSONObject().apply {
            put("Device", "${Build.MANUFACTURER} ${Build.MODEL}")
            // When ANDROID_ID is rejected, a new UUID is generated on each call and never stored,
            // so this id then differs between collections.
            put("InstallationId", getOrCreateInstallationId())
            put("OS", "Android ${Build.VERSION.RELEASE}")

            // Add app information
            val appInfo = AppInfoUtils.getAppInfo(context)
            put("PackageName", appInfo.packageName)
            put("AppVersion", appInfo.versionName)
            put("AppVersionCode", appInfo.versionCode)
            
            // Add error information if app info retrieval failed
            if (!appInfo.isSuccess) {
                // Only the error is added on failure. The other app fields are still written with
                // whatever AppInfoUtils returned.
                put("AppInfoError", appInfo.errorMessage)
            }

            // Add memory information
            try {
                val memoryInfo = MemoryUtils.getMemoryInfo(context)
                put("AvailableMemoryMB", memoryInfo.availableMemoryMB)
                put("TotalMemoryMB", memoryInfo.totalMemoryMB)
                put("UsedMemoryMB", memoryInfo.usedMemoryMB)
                put("MemoryUsagePercent", memoryInfo.memoryUsagePercent)
                put("IsLowMemory", memoryInfo.isLowMemory)
            } catch (e: Exception) {
                put("MemoryInfoError", "Failed to get memory info: ${e.message}")
            }

            // Add storage information
            try {
                val storageInfo = StorageUtils.getInternalStorageInfo(context)
                put("AvailableStorageGB", storageInfo.availableStorageGB)
                put("TotalStorageGB", storageInfo.totalStorageGB)
                put("UsedStorageGB", storageInfo.usedStorageGB)
                put("StorageUsagePercent", storageInfo.storageUsagePercent)
                put("AvailableStorageBytes", storageInfo.availableBytes)
            } catch (e: Exception) {
                put("StorageInfoError", "Failed to get storage info: ${e.message}")
            }
        }

        // Unlike SessionDataPersisterImpl, write errors here are not caught and leave collect.
        additionalInfoFile.createNewFile()
        additionalInfoFile.writeText(additionalInfoJson.toString(2))
    }



    /**
     * Returns the device's ANDROID_ID when it is usable,
     * otherwise a newly generated random UUID.
     */
    private fun getOrCreateInstallationId(): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver, 
            Settings.Secure.ANDROID_ID
        )
        
        // Skip a missing, known-invalid or too short ANDROID_ID
        return if (androidId != null && androidId != "9774d56d682e549c" && androidId.length > 8) {
            androidId
        } else {
            UUID.randomUUID().toString()
        }
    }

    /**
     * Hashes personal data using HMAC-SHA256 with a fixed key for consistent hashing.
     * @param data The data to hash
     * @return The hashed data as hexadecimal string
     */
    private fun hashPersonalData(data: String): String {
        val dataBytes = data.toByteArray(Charsets.UTF_8)
        
        // HMAC-SHA256 operation
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(HASH_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val hashedBytes = mac.doFinal(dataBytes)
        
        // Convert to hexadecimal string
        return hashedBytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
