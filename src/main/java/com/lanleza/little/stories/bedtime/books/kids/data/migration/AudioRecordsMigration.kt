package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class AudioRecordsMigration @Inject constructor(
    @ApplicationContext private val context: Context,
    private val crashReporter: CrashReporter,
    private val sessionLoggerService: SessionLoggerService,
    private val preferencesManager: PreferencesManager,
) {
    companion object {
        private const val TAG = "AudioRecordsMigration"
        private const val MIGRATION_LOG_FILE = "AudioRecordsMigration.log"
        private const val OLD_FOLDER_NAME = "AudioRecords"
        private const val NEW_VOICE_WORKS_FOLDER = "voiceWorks"
        private const val LOCAL_VOICE_WORKS_FOLDER = "local"
        private const val IN_PROGRESS_FOLDER = "InProgress"
        private const val VOICE_WORK_INFO_JSON = "VoiceworkInfo.json"
    }

    private val filesDir = context.filesDir
    /**
     * Logging is a no-op once the completion flag is set, so any message written after
     * setAudioMigrationCompleted(true) is dropped.
     */
    private suspend fun logMigrationEvent(method: String, message: String, isError: Boolean = false) {
        // Skip logging if migration is already completed
        if (preferencesManager.isAudioMigrationCompleted) {
            return
        }
        
        // Use SessionLoggerService with AudioRecords category
        sessionLoggerService.logMigrationEvent("AudioRecords", method, message, isError)
    }

    /**
     * Runs the audio records migration if it hasn't been completed yet.
     */
    suspend fun runMigrationIfNeeded() = withContext(Dispatchers.IO) {
        // File I/O runs on the IO dispatcher so callers on the main thread are not blocked.
        try {
            // First, log that migration is starting
            logMigrationEvent("runMigrationIfNeeded", "Starting audio records migration check")
            
            if (preferencesManager.isAudioMigrationCompleted) {
                return@withContext
            }
            
            val oldRecordsDir = File(filesDir, OLD_FOLDER_NAME)
            
            logMigrationEvent("runMigrationIfNeeded", "Checking for old records directory: ${oldRecordsDir.absolutePath}")
            
            // This path does not set the completion flag itself, so the check repeats on each
            // call.
            if (!oldRecordsDir.exists()) {
                logMigrationEvent("runMigrationIfNeeded", "Folder $OLD_FOLDER_NAME does not exist, starting second stage migration")
                runSecondStageMigration()
                return@withContext
            }
            
            logMigrationEvent("runMigrationIfNeeded", "Old records directory found, starting audio recordings migration from $OLD_FOLDER_NAME")
            
            // Perform the actual migration
            migrateFolders(oldRecordsDir)
            
            // After successful migration, try to clean up old folder
            logMigrationEvent("runMigrationIfNeeded", "Attempting to delete old folder after migration")
            // deleteRecursively() returns false if any file was left behind; the migration is
            // still marked completed, so leftovers are not retried.
            val deleteSuccess = oldRecordsDir.deleteRecursively()
            if (deleteSuccess) {
                logMigrationEvent("runMigrationIfNeeded", "Old folder $OLD_FOLDER_NAME successfully deleted")
            } else {
                logMigrationEvent("runMigrationIfNeeded", "Failed to completely delete old folder $OLD_FOLDER_NAME")
            }
            
            // This must be logged before the flag is set below, or logMigrationEvent would discard
            // it.
            logMigrationEvent("runMigrationIfNeeded", "Audio records migration completed successfully, marked as completed")
            // Mark migration as completed
            preferencesManager.isAudioMigrationCompleted = true
            
            
        } catch (e: Exception) {
            // The completion flag stays unset when an exception reaches here, so the next call
            // starts the migration again.
            logMigrationEvent("runMigrationIfNeeded", "Error during migration execution: ${e.message}", isError = true)
        }
    }

    /**
     * Migrates audio record folders from the old structure to the new one.
     */
    private suspend fun migrateFolders(oldRecordsDir: File) {
        logMigrationEvent("migrateFolders", "Starting folder migration from ${oldRecordsDir.absolutePath}")
        
        // Get only folders that match metadata folder pattern
        val metadataFolders = oldRecordsDir.listFiles { file -> 
            file.isDirectory && isValidMetadataFolderName(file.name)
        } ?: emptyArray()
        
        // listFiles returns null on an I/O error or if the path is not a directory; that is
        // treated as zero folders.
        logMigrationEvent("migrateFolders", "Found ${metadataFolders.size} metadata folders for migration")
        
        // Each folder has its own try/catch, so one failing folder is logged and the rest are
        // still processed.
        metadataFolders.forEach { metadataFolder ->
            try {
                logMigrationEvent("migrateFolders", "Processing metadata folder: ${metadataFolder.name}")
                
                // Migrate this metadata folder
                migrateMetadataFolder(metadataFolder)
                
                logMigrationEvent("migrateFolders", "Successfully processed metadata folder: ${metadataFolder.name}")
            } catch (e: Exception) {
                logMigrationEvent("migrateFolders", "Error while migrating folder ${metadataFolder.name}: ${e.message}", isError = true)
            }
        }
        
        logMigrationEvent("migrateFolders", "Completed folder migration")
    }

}
