/*
 * Writes the app's diagnostic logs as timestamped text files under the app's private "logs"
 * folder, and also writes JSON snapshots of the device, of book states and of the last filter
 * settings there. Callers hand log lines to an unbounded channel without waiting, and a single
 * background coroutine takes them in order and appends them to files. logMutex is shared by every
 * path that touches the main log file or the date formatter, and migration entries also take
 * migrationLogMutex first. initSession is meant to run once per app launch: it rotates old logs,
 * opens a new session file and writes the header lines, and later entries go into that file.
 */
package com.lanleza.logger_impl

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.AppLocaleManagerImpl
import com.lanleza.little.stories.bedtime.books.kids.core.utils.MemoryUtils
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.utils.AppInfoUtils
import com.lanleza.little.stories.bedtime.books.kids.data.utils.StorageUtils
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookStateModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.filter.FilterConfig
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance per app, so the channel, the processor coroutine and the current-file pointer are
 * shared by every caller.
 */
@Singleton
class SessionLoggerServiceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : SessionLoggerService {

    // Built here, not injected: AppLocaleManager takes a Logger, and the Logger writes through
    // this service. Both read their stored values on every access, so they agree with the app's.
    private val preferencesManager by lazy { PreferencesManager(context) }
    private val appLocaleManager: AppLocaleManager by lazy { AppLocaleManagerImpl(context, LoggerImpl(this)) }

    companion object {
        private const val LOG_DIRECTORY = "logs"
        private const val LOG_FILE_PREFIX = "LittleStories_"
        private const val LOG_FILE_EXTENSION = ".log"
        private const val MIGRATION_LOG_PREFIX = "Migration_"
        private const val MAX_LOG_FILES = 5 // Оставляем 5 для обычных логов
        private const val FIRST_MESSAGE = "Launching app"
        private const val ADDITIONAL_INFO_FILE = "additionalInfo.json"
        private const val BASE_EVENT_KEY = "info"
        private const val CRASH_EVENT_KEY = "crash"
        private const val MIGRATION_EVENT_KEY = "migration"
        private const val MIGRATION_ERROR_KEY = "migration_error"
        /**
         * Used as the HMAC key in hashPersonalData, so the same input always hashes to the same
         * output on every device and launch.
         */
        private const val HASH_KEY = "HASH_KEY_PLACEHOLDER"
        private const val BOOK_STATES_FILE = "BooksStates.json"
        private const val FILTER_CONFIG_FILE = "LastFilterConfig.json"
        private const val BOOK_CONTENT_LOG_PREFIX = "BookContent_"
    }

    /**
     * Set by initSession and by getLatestLogFile, and read only while logMutex is held; null until
     * one of them has run.
     */
    @Volatile
    private var currentLogFile: File? = null

    /**
     * Fixed-width fields from year down to second, so sorting these file names as strings also
     * sorts them by time. SimpleDateFormat is not thread-safe, which is why every format call here
     * happens under logMutex.
     */
    private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US)
    private val logMutex = Mutex()
    private val migrationLogMutex = Mutex()

    // Очередь для логов
    private val logQueue = Channel<LogEntry>(Channel.UNLIMITED)
    /**
     * SupervisorJob keeps the scope alive if a child fails, and the IO dispatcher suits the
     * blocking file appends.
     */
    private val logProcessingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Map для хранения сессионных файлов миграций по типам
    private val migrationLogFiles = mutableMapOf<String, File?>()

    /**
     * Sealed, so the when in the processor has to handle both kinds and needs no else branch.
     */
    private sealed class LogEntry {
        data class Regular(
            val source: String,
            val message: String,
            val isCrash: Boolean
        ) : LogEntry()

        data class Migration(
            val migrationType: String,
            val method: String,
            val message: String,
            val isError: Boolean
        ) : LogEntry()
    }

    private fun getLogsDirectory(): File {
        val logsDir = File(context.filesDir, LOG_DIRECTORY)
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }
        return logsDir
    }

    init {
        startLogQueueProcessor()
    }

    /**
     * Запускает процессор очереди логов
     */
    private fun startLogQueueProcessor() {
        // The only consumer of logQueue: entries are written one at a time in the order they were
        // enqueued, and the loop suspends while the channel is empty.
        logProcessingScope.launch {
            for (logEntry in logQueue) {
                // The catch is inside the loop, so one bad entry is printed and skipped and the
                // loop goes on with the next one.
                try {
                    when (logEntry) {
                        is LogEntry.Regular -> processRegularLog(logEntry)
                        is LogEntry.Migration -> processMigrationLog(logEntry)
                    }
                } catch (e: Exception) {
                    println("Error processing log entry: ${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Обрабатывает обычный лог
     */
    private suspend fun processRegularLog(logEntry: LogEntry.Regular) {
        logMutex.withLock {
            try {
                val eventType = if (logEntry.isCrash) CRASH_EVENT_KEY else BASE_EVENT_KEY
                val timestamp = dateTimeFormatter.format(Date())
                // Gives for example "<timestamp>[crash] Source | text" followed by a newline, with
                // "info" in place of "crash" for ordinary entries.
                val logMessage = "$timestamp[$eventType] ${logEntry.source} | ${logEntry.message}\n"

                // Пишем в сессионный лог
                val sessionFile = getLatestLogFile()
                sessionFile.appendText(logMessage)
            } catch (e: Exception) {
                println("Error writing log event: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Обрабатывает лог миграции
     */
    private suspend fun processMigrationLog(logEntry: LogEntry.Migration) {
        // This lock guards migrationLogFiles and the per-type files; logMutex, as for regular logs,
        // guards the main-log append and the shared date formatter.
        migrationLogMutex.withLock { logMutex.withLock {
            // Both locks are taken in this order here, and every other path takes only logMutex,
            // so the two locks are never taken in opposite order.
            try {
                val eventType = if (logEntry.isError) MIGRATION_ERROR_KEY else MIGRATION_EVENT_KEY
                val timestamp = dateTimeFormatter.format(Date())
                val logMessage = "$timestamp[$eventType] ${logEntry.method}: ${logEntry.message}\n"

                // Пишем в миграционный лог для конкретного типа
                val migrationFile = getMigrationLogFile(logEntry.migrationType)
                migrationFile.appendText(logMessage)

                // ТАКЖЕ пишем в основной лог
                val mainLogMessage = "$timestamp[$eventType] ${logEntry.migrationType}Migration | ${logEntry.method} | ${logEntry.message}\n"
                val mainLog = getLatestLogFile()
                mainLog.appendText(mainLogMessage)

            } catch (e: Exception) {
                println("Error writing migration log event: ${e.message}")
                e.printStackTrace()
            }
        } }
    }

    /**
     * Holds logMutex for the whole setup, so queued entries wait and land in the new file after
     * its header lines.
     */
    override suspend fun initSession() {
        withContext(Dispatchers.IO) {
            logMutex.withLock {
                // Runs before the new file is created: with 5 regular logs present, the oldest is
                // removed and the new one brings the count back to 5.
                manageLogFiles()

                val timestamp = dateTimeFormatter.format(Date())
                val newLogFile = File(getLogsDirectory(), "$LOG_FILE_PREFIX$timestamp$LOG_FILE_EXTENSION")
                // The name has a timestamp to the second, for example
                // "LittleStories_<yyyy-MM-dd_HH-mm-ss>.log".
                newLogFile.createNewFile()

                currentLogFile = newLogFile

                newLogFile.appendText("${dateTimeFormatter.format(Date())}[$BASE_EVENT_KEY] $FIRST_MESSAGE\n")

                val childName = preferencesManager.childName
                val childGender = preferencesManager.childGender
                // The first use of appLocaleManager builds it with a Logger. Anything that Logger
                // writes while this lock is held is only enqueued, and the processor writes it
                // once the lock is released.
                val languageCode = appLocaleManager.locale.code

                val hashedChildName = childName?.let { hashPersonalData(it) }
                val hashedChildGender = childGender?.let { hashPersonalData(it) }

                // Both values must be set. If only one is stored, both are written as null, and
                // the language code is always written.
                val childInfoMessage = if (childName != null && childGender != null) {
                    "childName: $hashedChildName, childGender: $hashedChildGender, languageCode: $languageCode"
                } else {
                    "childName: null, childGender: null, languageCode: $languageCode"
                }

                newLogFile.appendText("${dateTimeFormatter.format(Date())}[$BASE_EVENT_KEY] $childInfoMessage\n")

                // Not wrapped in a try, so a failure while writing this file passes up to the
                // caller of initSession after the log file is already set up.
                createAdditionalInfoFile()
            }
        }
    }

    override suspend fun logEvent(source: String, message: String, isCrash: Boolean) {
        try {
            // The channel is UNLIMITED, so trySend never suspends or drops an entry for lack of
            // space. It fails only once the channel has been closed.
            val result = logQueue.trySend(
                LogEntry.Regular(source, message, isCrash)
            )

            if (result.isFailure) {
                println("Failed to add log to queue (queue closed): $source | $message")
            }
        } catch (e: Exception) {
            println("Critical error adding log to queue: ${e.message}")
            e.printStackTrace()
        }
    }

    override suspend fun logMigrationEvent(migrationType: String, method: String, message: String, isError: Boolean) {
        try {
            val result = logQueue.trySend(
                LogEntry.Migration(migrationType, method, message, isError)
            )

            if (result.isFailure) {
                println("Failed to add migration log to queue (queue closed): $migrationType | $method | $message")
            }
        } catch (e: Exception) {
            println("Critical error adding migration log to queue: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun logViewEvent(className: String, eventName: String, additionalInfo: String) {
        // Returns at once. Each call launches its own coroutine, so entries from calls made close
        // together may reach the queue in a different order.
        CoroutineScope(Dispatchers.IO).launch {
            val source = "$className | obtainEvent"
            // When additionalInfo is empty, the text ends with a trailing space after the event
            // name.
            val message = "Event received: $eventName ${if (additionalInfo.isNotEmpty()) ", additionalInfo: $additionalInfo" else ""}"
            logEvent(source, message, false)
        }
    }

    override fun logActionEvent(className: String, methodName: String, actionName: String, additionalInfo: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val source = "$className | $methodName"
            val message = "Send action $actionName to Screen${if (additionalInfo.isNotEmpty()) ", additionalInfo: $additionalInfo" else ""}"
            logEvent(source, message, false)
        }
    }

    override fun logUpdatedViewState(className: String, methodName: String, newViewState: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val source = "$className | $methodName"
            val message = "Update view state: $newViewState"
            logEvent(source, message, false)
        }
    }

    override suspend fun getLogFiles(): List<File> {
        return withContext(Dispatchers.IO) {
            logMutex.withLock {
                // Lists every plain file in the logs folder, including migration logs and the JSON
                // files, not just the session logs. Holding the lock means no regular or migration
                // write is in progress.
                getAllLogFiles()
            }
        }
    }

    /**
     * Replaces BooksStates.json with a pretty-printed array of {bookId, state}, where state is the
     * enum name. An empty list gives "[]". Errors are printed and not rethrown.
     */
    suspend fun saveBookStates(books: List<BookStateModel>) {
        withContext(Dispatchers.IO) {
            logMutex.withLock {
                try {
                    val jsonArray = JSONArray()
                    books.forEach { book ->
                        val jsonObject = JSONObject().apply {
                            put("bookId", book.bookId)
                            put("state", book.state.name)
                        }
                        jsonArray.put(jsonObject)
                    }

                    val file = File(getLogsDirectory(), BOOK_STATES_FILE)
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    file.writeText(jsonArray.toString(2)) // 2 spaces for indentation

                    println("Successfully saved states for ${books.size} books")
                } catch (e: Exception) {
                    println("Error saving book states: ${e.message}")
                }
            }
        }
    }

    /**
     * Replaces LastFilterConfig.json with the five filter names from config. Takes logMutex like
     * the other writers into the logs folder, and swallows errors after printing them.
     */
    suspend fun saveLastFilterConfig(config: FilterConfig) {
        withContext(Dispatchers.IO) {
            logMutex.withLock {
                try {
                    val jsonObject = JSONObject().apply {
                        put("voiceWorkFilter", config.voiceWorkFilter.name)
                        put("storyLengthFilter", config.storyLengthFilter.name)
                        put("heroCountFilter", config.heroCountFilter.name)
                        put("readStatusFilter", config.readStatusFilter.name)
                        put("favoriteFilter", config.favoriteFilter.name)
                    }

                    val file = File(getLogsDirectory(), FILTER_CONFIG_FILE)
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    file.writeText(jsonObject.toString(2))

                } catch (e: Exception) {
                    println("Error saving filter config: ${e.message}")
                }
            }
        }
    }

    /**
     * Rewritten on every initSession, so it describes the current launch only. It is called with
     * logMutex already held.
     */
    private fun createAdditionalInfoFile() {
        val file = File(getLogsDirectory(), ADDITIONAL_INFO_FILE)

        if (file.exists()) {
            file.delete()
        }

        val jsonObject = JSONObject()

        jsonObject.put("Device", "${Build.MANUFACTURER} ${Build.MODEL}")
        jsonObject.put("InstallationId", getOrCreateInstallationId())
        jsonObject.put("OS", "Android ${Build.VERSION.RELEASE}")

        // Version and package fields are always written. When the lookup fails, AppInfoError is
        // added as well.
        val appInfo = AppInfoUtils.getAppInfo(context)

        jsonObject.put("PackageName", appInfo.packageName)
        jsonObject.put("AppVersion", appInfo.versionName)
        jsonObject.put("AppVersionCode", appInfo.versionCode)

        if (!appInfo.isSuccess) {
            jsonObject.put("AppInfoError", appInfo.errorMessage)
        }

        // Memory and storage are read in separate try blocks, so a failure in one is recorded as
        // an error field and the rest of the file is still written.
        try {
            val memoryInfo = MemoryUtils.getMemoryInfo(context)
            jsonObject.put("AvailableMemoryMB", memoryInfo.availableMemoryMB)
            jsonObject.put("TotalMemoryMB", memoryInfo.totalMemoryMB)
            jsonObject.put("UsedMemoryMB", memoryInfo.usedMemoryMB)
            jsonObject.put("MemoryUsagePercent", memoryInfo.memoryUsagePercent)
            jsonObject.put("IsLowMemory", memoryInfo.isLowMemory)
        } catch (e: Exception) {
            jsonObject.put("MemoryInfoError", "Failed to get memory info: ${e.message}")
        }

        try {
            val storageInfo = StorageUtils.getInternalStorageInfo(context)
            jsonObject.put("AvailableStorageGB", storageInfo.availableStorageGB)
            jsonObject.put("TotalStorageGB", storageInfo.totalStorageGB)
            jsonObject.put("UsedStorageGB", storageInfo.usedStorageGB)
            jsonObject.put("StorageUsagePercent", storageInfo.storageUsagePercent)
            jsonObject.put("AvailableStorageBytes", storageInfo.availableBytes)
        } catch (e: Exception) {
            jsonObject.put("StorageInfoError", "Failed to get storage info: ${e.message}")
        }

        file.createNewFile()
        file.writeText(jsonObject.toString(2))
    }

    /**
     * Prefers the system ANDROID_ID. Otherwise it uses a UUID kept in preferences, so the same
     * fallback id is reported on every launch until the app data is cleared.
     */
    private fun getOrCreateInstallationId(): String {
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // A random UUID, made once and kept, is used when the id is null, equals this one value,
        // or is 8 characters or fewer.
        return if (androidId != null && androidId != "9774d56d682e549c" && androidId.length > 8) {
            androidId
        } else {
            preferencesManager.installationId ?: UUID.randomUUID().toString().also { preferencesManager.installationId = it }
        }
    }

    /**
     * Removes at most one file per call and counts only regular session logs, so migration logs
     * and JSON files are never rotated here.
     */
    private fun manageLogFiles() {
        val existingFiles = getAllRegularLogFiles()

        if (existingFiles.size >= MAX_LOG_FILES) {
            // The name order is chronological because of the timestamp format, so the first name
            // is the oldest session.
            val oldestFile = existingFiles.sortedBy { it.name }.firstOrNull()
            oldestFile?.delete()
        }
    }

    /**
     * The prefix check leaves out "Migration_…" files even though they share the .log extension.
     */
    private fun getAllRegularLogFiles(): List<File> {
        val logsDir = getLogsDirectory()
        return logsDir.listFiles { file ->
            file.isFile &&
                    file.name.startsWith(LOG_FILE_PREFIX) &&
                    file.name.endsWith(LOG_FILE_EXTENSION)
        }?.toList() ?: emptyList()
    }

    /**
     * listFiles returns null if the folder cannot be read, and this then gives an empty list.
     */
    private fun getAllLogFiles(): List<File> {
        val logsDir = getLogsDirectory()
        return logsDir.listFiles()?.filter { file -> file.isFile }?.toList() ?: emptyList()
    }

    /**
     * Each migration type keeps one file per process, cached in migrationLogFiles. Callers must
     * hold migrationLogMutex, and also logMutex for the shared formatter.
     */
    private fun getMigrationLogFile(migrationType: String): File {
        val existingFile = migrationLogFiles[migrationType]

        // If the cached file has been deleted, for example by cleanupBookContentLogs, a fresh
        // timestamped file is started on the next entry.
        if (existingFile != null && existingFile.exists()) {
            return existingFile
        }

        val timestamp = dateTimeFormatter.format(Date())
        // For type "BookContent" this gives "Migration_BookContent_<timestamp>.log", the pattern
        // that cleanupBookContentLogs searches for.
        val newFile = File(getLogsDirectory(), "${MIGRATION_LOG_PREFIX}${migrationType}_${timestamp}${LOG_FILE_EXTENSION}")

        // A file with the same name can only exist if it was made in the same second, and then the
        // header line is not written again.
        if (!newFile.exists()) {
            newFile.createNewFile()
            newFile.appendText("${dateTimeFormatter.format(Date())}[$MIGRATION_EVENT_KEY] Starting ${migrationType} migration logging\n")
        }

        migrationLogFiles[migrationType] = newFile
        return newFile
    }

    /**
     * Called with logMutex held. Entries that arrive before initSession has run still get a file:
     * the most recently modified session log, or a new one if none exist.
     */
    private fun getLatestLogFile(): File {
        if (currentLogFile != null && currentLogFile!!.exists()) {
            return currentLogFile!!
        }

        val existingLogFiles = getAllRegularLogFiles()

        return if (existingLogFiles.isEmpty()) {
            val timestamp = dateTimeFormatter.format(Date())
            val newFile = File(getLogsDirectory(), "$LOG_FILE_PREFIX$timestamp$LOG_FILE_EXTENSION")
            newFile.createNewFile()
            currentLogFile = newFile
            newFile
        } else {
            // Uses modification time rather than name, so the file last appended to wins, which is
            // normally the previous session's log.
            val latestFile = existingLogFiles.maxByOrNull { it.lastModified() }
            if (latestFile != null) {
                currentLogFile = latestFile
                latestFile
            } else {
                val timestamp = dateTimeFormatter.format(Date())
                val newFile = File(getLogsDirectory(), "$LOG_FILE_PREFIX$timestamp$LOG_FILE_EXTENSION")
                newFile.createNewFile()
                currentLogFile = newFile
                newFile
            }
        }
    }

    /**
     * HMAC-SHA256 gives 32 bytes, shown as 64 lowercase hex characters, so a value can be matched
     * across logs without being written in plain text.
     */
    private fun hashPersonalData(data: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(HASH_KEY.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        val hashedBytes = mac.doFinal(data.toByteArray(Charsets.UTF_8))

        // A Byte formatted with %02x is treated as unsigned, so -1 becomes "ff" rather than a
        // signed value.
        return hashedBytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Runs on the caller's dispatcher and takes neither lock. It matches only migration logs of
     * the BookContent type.
     */
    override suspend fun cleanupBookContentLogs() {
        try {
            val logsDir = getLogsDirectory()

            // Находим все файлы BookContent логов
            val bookContentLogFiles = logsDir.listFiles { file ->
                file.isFile &&
                        file.name.startsWith("${MIGRATION_LOG_PREFIX}${BOOK_CONTENT_LOG_PREFIX}") &&
                        file.name.endsWith(LOG_FILE_EXTENSION)
            }?.toList() ?: emptyList()

            // With zero or one matching file there is nothing to remove.
            if (bookContentLogFiles.size <= 1) {
                return
            }

            // Сортируем по времени создания (имени файла) - старые первыми
            val sortedFiles = bookContentLogFiles.sortedBy { it.name }

            // Оставляем только самый старый (первый) файл
            val filesToDelete = sortedFiles.drop(1)

            // Удаляем все остальные файлы
            filesToDelete.forEach { file ->
                if (file.delete()) {
                    println("Deleted old BookContent log: ${file.name}")
                } else {
                    println("Failed to delete BookContent log: ${file.name}")
                }
            }

            // The kept file is reported even if some deletions failed. Those failures have already
            // been printed one by one above.
            val oldestFile = sortedFiles.first()

            println("BookContent logs cleanup completed. Kept oldest file: ${oldestFile.name}, deleted ${filesToDelete.size} files")

        } catch (e: Exception) {
            println("Error during BookContent logs cleanup: ${e.message}")
            e.printStackTrace()
        }
    }
}
