package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.content.Context
import android.os.Environment
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles migration of book content from external storage to internal storage
 */
@Singleton
class BookContentMigration @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionLoggerService: SessionLoggerService,
    private val preferencesManager: PreferencesManager
) {
    companion object {
        private const val TAG = "BookContentMigration"
        private const val PACKAGE_NAME = "com.lanleza.little.stories.bedtime.books.kids"
        private const val SOURCE_RELATIVE_PATH = "files/Cache/BookContent"
        private const val MIGRATION_LOG_FILE = "BookContentMigration.log"
    }

    /**
     * Children of the source directory land directly at the root of filesDir, e.g.
     * Cache/BookContent/a.json becomes filesDir/a.json.
     */
    private val filesDir: File = context.filesDir

    /**
     * Logs a migration event through the session logger while migration is pending
     */
    private suspend fun logMigrationEvent(method: String, message: String, isError: Boolean = false) {
        // Skip logging if migration is already completed
        if (preferencesManager.isBooksMigrationCompleted) {
            // Once the completed flag is set, every later message is dropped, so callers must log
            // before they set the flag.
            return
        }
        
        sessionLoggerService.logMigrationEvent(
            "BookContent",
            method,
            message,
            isError
        )
    }

    /**
     * Performs the migration if needed
     */
    suspend fun runMigrationIfNeeded() = withContext(Dispatchers.IO) {
        try {
            // Clean up book content log files
            sessionLoggerService.cleanupBookContentLogs()
            
            // Check if migration has already been completed
            if (preferencesManager.isBooksMigrationCompleted) {
                return@withContext
            }
            
            logMigrationEvent("runMigrationIfNeeded", "Starting book content migration check")
            
            val externalDir = getExternalStorageDir()
            
            // If external directory doesn't exist or is null, mark migration as completed
            if (externalDir?.exists() != true) {
                logMigrationEvent("runMigrationIfNeeded", "External storage directory does not exist, migration is not required")
                preferencesManager.isBooksMigrationCompleted = true
                return@withContext
            }
            
            logMigrationEvent("runMigrationIfNeeded", "External directory found: ${externalDir.absolutePath}")
            
            val sourceDir = File(externalDir, SOURCE_RELATIVE_PATH)
            
            // If source directory doesn't exist or is not a directory, mark migration as completed
            if (!sourceDir.exists() || !sourceDir.isDirectory) {
                // Logged before the flag is set so that the message is still recorded.
                logMigrationEvent("runMigrationIfNeeded", "Source directory $SOURCE_RELATIVE_PATH does not exist, migration is not required")
                preferencesManager.isBooksMigrationCompleted = true
                return@withContext
            }
            
            logMigrationEvent("runMigrationIfNeeded", "Source directory found: ${sourceDir.absolutePath}")
            
            // We have something to migrate
            logMigrationEvent("runMigrationIfNeeded", "Starting book content migration from external storage")

            val targetDir = filesDir
            logMigrationEvent("runMigrationIfNeeded", "Target directory: ${targetDir.absolutePath}")
            
            // Perform the migration; content that was not all copied is kept, and the migration
            // runs again on the next call
            if (!migrateContent(sourceDir, targetDir)) throw IOException("Not all book content was copied")
            
            // Try to delete the entire package path if it exists
            logMigrationEvent("runMigrationIfNeeded", "Attempting to delete source directory after migration")
            val deleteResult = withContext(Dispatchers.IO) {
                // Deletes the whole Android/data/<package> tree, not only the source directory.
                // The result is false if the tree was already gone or any entry could not be
                // removed. Either way the flag is still set below.
                externalDir.exists() && externalDir.deleteRecursively()
            }
            
            if (deleteResult) {
                logMigrationEvent("runMigrationIfNeeded", "Successfully deleted source directory after migration")
            } else {
                logMigrationEvent("runMigrationIfNeeded", "Failed to completely delete source directory or it was already deleted")
            }
            
            // Logged before the flag is set; after that, logging is silent.
            logMigrationEvent("runMigrationIfNeeded", "Book content migration completed successfully")
            
            // Mark migration as completed
            preferencesManager.isBooksMigrationCompleted = true
            
        } catch (e: Exception) {
            // The flag stays unset here, so the whole migration runs again on the next call.
            logMigrationEvent("runMigrationIfNeeded", "Error during book content migration: ${e.message}", true)
        }
    }

    /**
     * Gets the external storage directory for the app
     */
    private suspend fun getExternalStorageDir(): File? = withContext(Dispatchers.IO) {
        try {
            logMigrationEvent("getExternalStorageDir", "Getting external storage directory for package: $PACKAGE_NAME")
            // The path under shared external storage is built from the constant package name, not
            // from context.
            val externalStorage = File(Environment.getExternalStorageDirectory(),
                "Android/data/$PACKAGE_NAME")
            logMigrationEvent("getExternalStorageDir", "External storage path: ${externalStorage.absolutePath}")
            externalStorage
        } catch (e: Exception) {
            logMigrationEvent("getExternalStorageDir", "Error getting external storage directory: ${e.message}", true)
            null
        }
    }

    /**
     * Performs the content migration from source to target directory; false if any entry failed
     */
    private suspend fun migrateContent(sourceDir: File, targetDir: File): Boolean = withContext(Dispatchers.IO) {
        try {
            logMigrationEvent("migrateContent", "Starting content migration from ${sourceDir.absolutePath} to ${targetDir.absolutePath}")
            
            // listFiles returns null on an I/O error. Both null and empty end the copy here; only
            // an empty directory counts as migrated.
            val sourceFiles = sourceDir.listFiles()
            if (sourceFiles.isNullOrEmpty()) {
                logMigrationEvent("migrateContent", "No files found in source directory: ${sourceDir.absolutePath}")
                return@withContext sourceFiles != null
            }
            
            logMigrationEvent("migrateContent", "Found ${sourceFiles.size} files/folders to migrate")
            var successCount = 0
            var errorCount = 0

            sourceFiles.forEach { file ->
                try {
                    val targetFile = File(targetDir, file.name)
                    
                    logMigrationEvent("migrateContent", "Processing file/folder: ${file.name} (${if (file.isDirectory) "directory" else "file"}, " +
                            "size: ${if (file.isFile) file.length() else "N/A"} bytes)")
                    
                    // Conflict rules: a missing target is copied, two directories are merged, and
                    // a newer source file overwrites. Equal timestamps keep the target; a
                    // directory/file mismatch fails.
                    when {
                        // If target doesn't exist, just copy the file/directory
                        !targetFile.exists() -> {
                            if (file.isDirectory) {
                                // For directories that don't exist in target, we can copy the whole folder
                                withContext(Dispatchers.IO) {
                                    targetFile.mkdirs()
                                    // The target was just created empty, so the copy without
                                    // overwrite meets no existing files.
                                    file.copyRecursively(targetFile)
                                }
                                logMigrationEvent("migrateContent", "Created new directory and copied contents: ${file.name}")
                            } else {
                                // For files that don't exist in target, just copy
                                withContext(Dispatchers.IO) {
                                    // Without overwrite this throws if the target exists. That is
                                    // caught below and counted as a failure for this entry only.
                                    file.copyTo(targetFile)
                                }
                                logMigrationEvent("migrateContent", "Copied new file: ${file.name} (${file.length()} bytes)")
                            }
                        }
                        // Both target and source exist
                        else -> {
                            when {
                                // If both are directories, merge their contents
                                file.isDirectory && targetFile.isDirectory -> {
                                    logMigrationEvent("migrateContent", "Target directory already exists, merging contents: ${file.name}")
                                    mergeFolderContents(file, targetFile)
                                }
                                // If target is older than source, replace it
                                !file.isDirectory && file.lastModified() > targetFile.lastModified() -> {
                                    logMigrationEvent("migrateContent", "Replacing existing file with newer version: ${file.name} " +
                                            "(source: ${file.lastModified()}, target: ${targetFile.lastModified()})")
                                    withContext(Dispatchers.IO) {
                                        file.copyTo(targetFile, overwrite = true)
                                    }
                                }
                                file.isDirectory != targetFile.isDirectory -> throw IOException("A file and a directory share the name ${file.name}")
                                else -> {
                                    logMigrationEvent("migrateContent", "Keeping existing file as it's newer or different type: ${file.name}")
                                }
                            }
                        }
                    }
                    // Counts entries that were kept unchanged as successes too.
                    successCount++
                    logMigrationEvent("migrateContent", "Successfully processed: ${file.name}")
                } catch (e: Exception) {
                    // A failure skips only this entry; the caller then keeps the source.
                    errorCount++
                    logMigrationEvent("migrateContent", "Failed to migrate: ${file.name} - ${e.message}", true)
                }
            }
            
            logMigrationEvent("migrateContent", "Migration completed. Success: $successCount, Failures: $errorCount")
            errorCount == 0
        } catch (e: Exception) {
            logMigrationEvent("migrateContent", "Error during content migration: ${e.message}", true)
            false
        }
    }
    
    /**
     * Merges contents of source folder into target folder
     * - Keeps newer file in case of conflict
     * - Creates folders if they don't exist
     */
    private suspend fun mergeFolderContents(sourceFolder: File, targetFolder: File): Unit = withContext(Dispatchers.IO) {
        logMigrationEvent("mergeFolderContents", "Starting merge from ${sourceFolder.name} to ${targetFolder.name}")
        
        // Only null, an I/O error, stops here, as a failure; an empty array just leaves the loop
        // with nothing to do.
        val sourceFiles = sourceFolder.listFiles() ?: run {
            logMigrationEvent("mergeFolderContents", "No files found in source folder: ${sourceFolder.name}")
            throw IOException("Cannot list ${sourceFolder.name}")
        }
        logMigrationEvent("mergeFolderContents", "Found ${sourceFiles.size} items to merge in ${sourceFolder.name}")
        
        // Process each file/folder from source
        sourceFiles.forEach { sourceFile ->
            try {
                val targetFile = File(targetFolder, sourceFile.name)
                
                if (sourceFile.isDirectory) {
                    logMigrationEvent("mergeFolderContents", "Processing subdirectory: ${sourceFile.name}")
                    
                    // Ensure target directory exists
                    if (!targetFile.exists()) {
                        // The mkdirs result is not checked. The isDirectory test below fails the
                        // merge if creation failed or a file holds that name.
                        targetFile.mkdirs()
                        logMigrationEvent("mergeFolderContents", "Created target subdirectory: ${sourceFile.name}")
                    }
                    
                    // Recursively merge subdirectories
                    if (targetFile.isDirectory) {
                        mergeFolderContents(sourceFile, targetFile)
                    } else throw IOException("A file holds the directory's name: ${sourceFile.name}")
                } else {
                    // Handle file merging
                    when {
                        // If file doesn't exist in target or source is newer, copy it
                        !targetFile.exists() || sourceFile.lastModified() > targetFile.lastModified() -> {
                            withContext(Dispatchers.IO) {
                                sourceFile.copyTo(targetFile, overwrite = true)
                            }
                            logMigrationEvent("mergeFolderContents", "Merged file: ${sourceFile.name} to ${targetFolder.name} (${sourceFile.length()} bytes)")
                        }
                        else -> {
                            logMigrationEvent("mergeFolderContents", "Skipped file (target is newer): ${sourceFile.name}")
                        }
                    }
                }
            } catch (e: Exception) {
                // Rethrown, so migrateContent counts the enclosing folder as a failure.
                logMigrationEvent("mergeFolderContents", "Error merging file: ${sourceFile.name} - ${e.message}", true)
                throw e
            }
        }
        
        logMigrationEvent("mergeFolderContents", "Completed merge for folder: ${sourceFolder.name}")
    }
}
