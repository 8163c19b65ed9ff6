package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.model.BookFromStorage
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ChildInfo
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toJson
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toVoiceWorkMetadata
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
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
    /** Set by a failure while copying; the old folder is then kept for the next run. */
    private var migrationFailed = false
    /**
     * Logging is a no-op once the completion flag is set, so any message written after
     * isAudioMigrationCompleted is set is dropped.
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
            migrationFailed = false
            migrateFolders(oldRecordsDir)
            if (migrationFailed) throw IOException("Not all recordings were migrated, $OLD_FOLDER_NAME is kept")
            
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
        // still processed; the failure keeps the old folder.
        metadataFolders.forEach { metadataFolder ->
            try {
                logMigrationEvent("migrateFolders", "Processing metadata folder: ${metadataFolder.name}")
                
                // Migrate this metadata folder
                migrateMetadataFolder(metadataFolder)
                
                logMigrationEvent("migrateFolders", "Successfully processed metadata folder: ${metadataFolder.name}")
            } catch (e: Exception) {
                migrationFailed = true
                logMigrationEvent("migrateFolders", "Error while migrating folder ${metadataFolder.name}: ${e.message}", isError = true)
            }
        }
        
        logMigrationEvent("migrateFolders", "Completed folder migration")
    }

    // Migration of one metadata folder: loading the book descriptions, then walking
    // each book ID folder and migrating its speaker folders.
    private suspend fun migrateMetadataFolder(metadataFolder: File) {
        val metadata = parseMetadataFromFolderName(metadataFolder.name)
        logMigrationEvent("migrateMetadataFolder", "Processing metadata folder: ${metadataFolder.name} -> $metadata")
        
        // Load books descriptions once for this metadata folder
        val booksDescriptions = try {
            logMigrationEvent("migrateMetadataFolder", "Loading books descriptions")
            val descriptions = loadBooksDescriptions()
            logMigrationEvent("migrateMetadataFolder", "Loaded ${descriptions.size} book descriptions")
            descriptions
        } catch (e: Exception) {
            migrationFailed = true
            logMigrationEvent("migrateMetadataFolder", "Error loading BooksDescriptions.json: ${e.message}", true)
            // If the descriptions cannot be loaded, the empty list means no title is ever found,
            // so every book folder below is logged as skipped and the old folder is kept.
            emptyList()
        }
        
        // Process book ID folders
        val bookIdFolders = metadataFolder.listFiles { file -> file.isDirectory } ?: arrayOf()
        logMigrationEvent("migrateMetadataFolder", "Found ${bookIdFolders.size} book ID folders in ${metadataFolder.name}")
        
        for (bookIdFolder in bookIdFolders) {
            // Each book folder gets its own try, so one bad folder, such as unreadable
            // AdditionalInfo.json, is logged and the loop moves on to the next.
            try {
                // Convert folder name back to book ID (with dots instead of underscores)
                val originalBookId = convertUnderscoresToDots(bookIdFolder.name)
                logMigrationEvent("migrateMetadataFolder", "Processing book folder: ${bookIdFolder.name} -> bookId: $originalBookId")
                
                // Find book title using the found bookId
                val bookTitle = getBookTitleFromDescriptions(originalBookId, booksDescriptions)
                if (bookTitle != null) {
                    logMigrationEvent("migrateMetadataFolder", "Found book title: '$bookTitle' for bookId: $originalBookId")
                    
                    // Read the page count of the book if AdditionalInfo.json exists
                    var pagesCount: Int? = null
                    // The book's content folder is keyed by its sanitized title under filesDir,
                    // not by its ID, so the title lookup must succeed first.
                    val bookFolder = File(filesDir, sanitizeFileName(bookTitle))
                    val additionalInfo = File(bookFolder, "AdditionalInfo.json")
                    if (additionalInfo.exists()) {
                        val jsonElement = JsonParser.parseString(additionalInfo.readText())
                        // A missing "numberOfPages" key or a non-numeric value throws here. The
                        // per-folder catch then skips this book's speaker folders entirely.
                        val numberOfPages = jsonElement.asJsonObject.get("numberOfPages").asInt
                        pagesCount = numberOfPages
                        logMigrationEvent("migrateMetadataFolder", "Found page count for '$bookTitle': $numberOfPages")
                    } else {
                        logMigrationEvent("migrateMetadataFolder", "No AdditionalInfo.json found for '$bookTitle'")
                    }
                    
                    // Process speaker folders only
                    migrateSpeakerFolders(bookIdFolder, bookTitle, pagesCount)
                    logMigrationEvent("migrateMetadataFolder", "Successfully processed book: '$bookTitle'")
                } else {
                    // Without a title, this book's speaker folders are left where they are.
                    logMigrationEvent("migrateMetadataFolder", "Book title not found for bookId $originalBookId, skipping")
                    // Capitalized last segment of the book ID; computed but not used
                    val bookIdParts = originalBookId.substringAfterLast(".")
                    if (bookIdParts.isNotEmpty()) {
                        val endsWithPattern = "${bookIdParts[0].uppercaseChar()}${bookIdParts.substring(1)}"
                    }
                }
                
            } catch (e: Exception) {
                migrationFailed = true
                logMigrationEvent("migrateMetadataFolder", "Error while processing book folder ${bookIdFolder.name}: ${e.message}", true)
            }
        }
        
        logMigrationEvent("migrateMetadataFolder", "Completed processing metadata folder: ${metadataFolder.name}")
    }

    // Migrates the speaker folders of one book: copies each speaker folder into a new speaker path
    // and writes its voicework info file, logging each step.
    private suspend fun migrateSpeakerFolders(bookIdFolder: File, bookTitle: String, pagesCount: Int?) {
        logMigrationEvent(
            "migrateSpeakerFolders",
            "Starting speaker folders migration for book '$bookTitle' (expected pages: $pagesCount)"
        )
        // listFiles returns null when the folder is missing or unreadable, so that case counts as
        // zero speakers. The "InProgress" folder is never migrated as a speaker.
        val speakerFolders = bookIdFolder.listFiles { file ->
            file.isDirectory && file.name != "InProgress"
        } ?: emptyArray()
        logMigrationEvent(
            "migrateSpeakerFolders",
            "Found ${speakerFolders.size} speaker folders for book '$bookTitle'"
        )
        
        // Extract metadata from the parent folder name
        val metadata = parseMetadataFromFolderName(bookIdFolder.parentFile?.name ?: "")
        // The metadata and bookId are worked out once per book and shared by every speaker's info
        // file.
        val bookId = convertUnderscoresToDots(bookIdFolder.name)
        
        logMigrationEvent(
            "migrateSpeakerFolders",
            "Using metadata: $metadata for bookId: $bookId"
        )

        for (speakerFolder in speakerFolders) {
            // Each speaker folder is handled in its own try, so an exception is logged and the
            // loop moves on to the next speaker. Nothing is rethrown to the caller.
            try {
                logMigrationEvent(
                    "migrateSpeakerFolders",
                    "Processing speaker folder: '${speakerFolder.name}' for book '$bookTitle'"
                )
                
                // Get all files from speaker folder
                val audioFiles = speakerFolder.listFiles { file ->
                    file.isFile
                } ?: emptyArray()
                
                logMigrationEvent(
                    "migrateSpeakerFolders",
                    "Found ${audioFiles.size} audio files in speaker folder '${speakerFolder.name}'"
                )
                
                // Create new speaker path
                val speakerPath = createNewSpeakerPath(bookTitle, speakerFolder.name)
                
                logMigrationEvent(
                    "migrateSpeakerFolders",
                    "Created new speaker path: ${speakerPath.absolutePath}"
                )
                
                // Copy all contents of speaker folder to the new speaker path
                val success = copyFolderContents(speakerFolder, speakerPath, pagesCount)
                
                // The info file is written only after a successful copy. A failed copy is logged
                // and leaves that speaker without an info file from this method.
                if (success) {
                    logMigrationEvent(
                        "migrateSpeakerFolders",
                        "Successfully copied speaker files '${speakerFolder.name}' for book '$bookTitle'"
                    )
                    
                    // Create VoiceworkInfo.json with metadata from folder structure
                    createVoiceworkInfoJson(speakerPath, metadata, bookId, speakerFolder.name)
                    
                    logMigrationEvent(
                        "migrateSpeakerFolders",
                        "Successfully created VoiceworkInfo.json for speaker '${speakerFolder.name}'"
                    )
                } else {
                    logMigrationEvent(
                        "migrateSpeakerFolders",
                        "Error copying speaker files '${speakerFolder.name}' for book '$bookTitle'",
                        isError = true
                    )
                }
            } catch (e: Exception) {
                migrationFailed = true
                logMigrationEvent(
                    "migrateSpeakerFolders",
                    "Error while migrating speaker folder ${speakerFolder.name}: ${e.message}",
                    isError = true
                )
            }
        }

        // This is logged even when some speakers failed, so it does not mean every copy succeeded.
        logMigrationEvent(
            "migrateSpeakerFolders",
            "Completed speaker folders migration for book '$bookTitle'"
        )
    }

    private fun isValidMetadataFolderName(folderName: String): Boolean {
        val parts = folderName.split("_")
        // Splitting on "_" means a name containing an underscore shifts gender and language;
        // "anna_girl_en_x" passes and "x" is ignored.
        return parts.size >= 3 // At least name_gender_language
    }

    private fun parseMetadataFromFolderName(folderName: String): AudioRecordMetadata {
        val parts = folderName.split("_")
        // Missing parts become empty strings; "anna_girl_en" gives name anna, gender girl,
        // language en.
        return AudioRecordMetadata(
            name = parts.getOrNull(0) ?: "",
            gender = parts.getOrNull(1) ?: "",
            language = parts.getOrNull(2) ?: ""
        )
    }

    private fun convertUnderscoresToDots(folderName: String): String {
        return folderName.replace("_", ".")
    }

    private fun createNewSpeakerPath(bookTitle: String, speakerName: String): File {
        // Only the title is sanitized; speakerName is used as given. mkdirs failure is not
        // checked.
        val bookDir = File(filesDir, sanitizeFileName(bookTitle))
        val voiceWorksDir = File(bookDir, "voiceWorks")
        val localDir = File(voiceWorksDir, "local")
        val speakerDir = File(localDir, speakerName)
        speakerDir.mkdirs()
        return speakerDir
    }

    /**
     * For example, "Cat: Tales?" becomes "Cat_ Tales_".
     */
    private fun sanitizeFileName(fileName: String): String {
        // Replace characters that are problematic in file names
        return fileName.replace(Regex("[<>:\"/\\\\|?*]"), "_")
    }

    /**
     * Recursively copies all contents from source folder to destination folder.
     * Returns true if all files were successfully copied, false otherwise.
     */
    private suspend fun copyFolderContents(sourceFolder: File, destinationFolder: File, pagesCount: Int?): Boolean {
        // Any exception, such as a failing copyTo, makes the whole call return false; files
        // already copied stay in place.
        return try {
            logMigrationEvent("copyFolderContents", "Starting copy from ${sourceFolder.absolutePath} to ${destinationFolder.absolutePath}")
            
            val allFiles = sourceFolder.listFiles()
            if (allFiles == null) {
                logMigrationEvent("copyFolderContents", "No files found in source folder: ${sourceFolder.absolutePath}")
                // listFiles gives null when the source is missing, unreadable or not a directory.
                // An empty folder passes unless pagesCount is above zero.
                return false
            }
            
            logMigrationEvent("copyFolderContents", "Found ${allFiles.size} files to copy (expected pages: $pagesCount)")
            var success = true
            
            // Check if the number of audio files matches the expected pages count
            if (pagesCount != null && allFiles.size < pagesCount) {
                // allFiles counts every entry, subfolders and non-audio files included. For
                // example, 10 entries with pagesCount 12 fail here before any folder is created or
                // file copied.
                logMigrationEvent("copyFolderContents", "Number of audio files (${allFiles.size}) is less than expected pages ($pagesCount) in folder ${sourceFolder.absolutePath}", isError = true)
                return false
            }
            
            // Create destination directory if it doesn't exist
            if (!destinationFolder.exists()) {
                destinationFolder.mkdirs()
                logMigrationEvent("copyFolderContents", "Created destination directory: ${destinationFolder.absolutePath}")
            }
            
            // Copy all files and directories
            for (file in allFiles) {
                val destinationFile = File(destinationFolder, file.name)
                
                when {
                    file.isDirectory -> {
                        // The same pagesCount applies to each subfolder, so nested folders must
                        // also hold at least that many entries. A failed subfolder marks the
                        // result false, but copying of the remaining entries goes on.
                        if (!copyFolderContents(file, destinationFile, pagesCount)) {
                            logMigrationEvent("copyFolderContents", "Failed to copy file: ${file.absolutePath}", isError = true)
                            success = false
                        }
                    }
                    else -> {
                        // overwrite = true lets a rerun replace earlier copies instead of
                        // throwing.
                        file.copyTo(destinationFile, overwrite = true)
                    }
                }
            }
            logMigrationEvent("copyFolderContents", "Copy operation completed. All files copied: $success")
            success
        } catch (e: Exception) {
            migrationFailed = true
            logMigrationEvent("copyFolderContents", "Error copying folder ${sourceFolder.absolutePath}: ${e.message}", isError = true)
            false
        }
    }

    /**
     * Creates a VoiceworkInfo.json file for a migrated speaker.
     */
    private suspend fun createVoiceworkInfoJson(
        speakerPath: File,
        metadata: AudioRecordMetadata,
        bookId: String,
        speakerName: String
    ) {
        // Failures are logged and keep the old folder; callers cannot tell whether the JSON file
        // was written.
        try {
            logMigrationEvent("createVoiceworkInfoJson", "Creating VoiceworkInfo.json for speaker '$speakerName' with metadata: $metadata")
            
            // Convert old gender format to new format
            val gender = when (metadata.gender.lowercase()) {
                "boy" -> "Boy"
                "girl" -> "Girl"
                else -> "Boy" // Default fallback
            }
            
            // Convert old language format to new format
            val languageCode = getLanguageCode(metadata.language)
            
            // Any gender other than boy or girl, in any case, is stored as Boy.
            logMigrationEvent("createVoiceworkInfoJson", "Mapped language '${metadata.language}' to code '$languageCode', gender: $gender")
            
            // Create VoiceWorkMetadata object
            val voiceWorkMetadata = VoiceWorkMetadata(
                child = ChildInfo(
                    gender = gender,
                    name = metadata.name
                ),
                isProfessional = false,
                bookId = bookId,
                narrator = speakerName,
                languageCode = languageCode,
                // The book's folder, where VoiceWorkRepository looks for the speaker's pages
                folderName = speakerPath.parentFile.parentFile.parentFile.name,
                isDraft = false
            )
            
            // Serialize to JSON and save
            val jsonString = voiceWorkMetadata.toJson()
            val jsonFile = File(speakerPath, "VoiceworkInfo.json")
            // An existing VoiceworkInfo.json is overwritten.
            jsonFile.writeText(jsonString)
            
            logMigrationEvent("createVoiceworkInfoJson", "Successfully created VoiceworkInfo.json for speaker '$speakerName' at ${jsonFile.absolutePath}")
        } catch (e: Exception) {
            migrationFailed = true
            logMigrationEvent("createVoiceworkInfoJson", "Error creating VoiceworkInfo.json for speaker '$speakerName': ${e.message}", isError = true)
        }
    }

    /**
     * Map a stored language value to a two-letter language code, falling back to English
     */
    private fun getLanguageCode(language: String): String {
        // Matching is case-insensitive. Only "eng", "deu", "fre" and "rus" are rewritten; the
        // listed two-letter codes pass through, and anything else, including an empty string,
        // becomes "en".
        return when (language.lowercase()) {
            "eng" -> "en"
            "deu" -> "de"
            "fre" -> "fr"
            "rus" -> "ru"
            "it" -> "it"
            "pt" -> "pt"
            "id" -> "id"
            "ms" -> "ms"
            "ja" -> "ja"
            "ar" -> "ar"
            "es" -> "es"
            else -> "en"
        }
    }

    /**
     * Get book title from descriptions by book ID
     */
    private fun getBookTitleFromDescriptions(bookId: String, booksDescriptions: List<BookFromStorage>): String? {
        // The first entry with this productId wins. Because the appended entries come after the
        // bundled ones, a bundled entry takes precedence if both share an id.
        val book = booksDescriptions.find { it.productId == bookId }
        // A missing id is only reported, not thrown, so the caller receives null and decides how
        // to proceed.
        if (book == null) {
            // Manual error reporting - this is just info, not a crash
            val exception = Exception("Manual report: just info, no real crash")
            crashReporter.logHandledException(
                "AudioRecordsMigration.getBookTitleFromDescriptions",
                exception,
                "Voiceover migration failed, no information available for id: $bookId"
            )
        }
        // This returns the folder name, not a display title.
        return book?.folderName
    }
    
    /**
     * Load books descriptions from assets
     */
    @Throws(IOException::class)
    private fun loadBooksDescriptions(): List<BookFromStorage> {
        val gson = Gson()
        // use() closes the asset stream. A missing file raises IOException to the caller.
        val descriptionsJson = context.assets.open("BooksDescriptions.json")
            .bufferedReader()
            .use { it.readText() }
        
        val type = object : TypeToken<List<BookFromStorage>>() {}.type
        val existingBooks: List<BookFromStorage> = gson.fromJson(descriptionsJson, type)
        
        // Books that are not listed in the bundled descriptions file
        val missingBooks: List<BookFromStorage> = listOf(
            BookFromStorage(
                resourceName = "TheDeepSeaFestival.mp3",
                cardColor = "#20D1FF",
                folderName = "TheDeepSeaFestival",
                numberOfPages = 44,
                productId = "com.lanleza.ls.theDeepSeaFestival",
                tag = "purchase"
            ),
            BookFromStorage(
                resourceName = "MysteriousSickness.mp3",
                cardColor = "#51B7D4",
                folderName = "MysteriousSickness",
                numberOfPages = 43,
                productId = "com.lanleza.ls.mysteriousSickness",
                tag = "purchase"
            ),
            BookFromStorage(
                resourceName = "TheTrappedFirefly.mp3",
                cardColor = "#303383",
                folderName = "TheTrappedFirefly",
                numberOfPages = 41,
                productId = "com.lanleza.ls.theTrappedFirefly",
                tag = "purchase"
            ),
            BookFromStorage(
                resourceName = "TheSpikedChampion.mp3",
                cardColor = "#51B7CB",
                folderName = "TheSpikedChampion",
                numberOfPages = 37,
                productId = "com.lanleza.ls.theSpikedChampion",
                tag = "purchase"
            )
        )
        
        // Order matters: bundled entries stay ahead of the appended ones for lookups by productId.
        return existingBooks + missingBooks
    }
    
    /**
     * Run the second stage of migration to fix book folder names
     */
    private suspend fun runSecondStageMigration() {
        try {
            logMigrationEvent("runSecondStageMigration", "Starting second stage migration - fixing folder names")

            val booksDescriptions = try {
                logMigrationEvent("runSecondStageMigration", "Loading books descriptions for second stage")
                val descriptions = loadBooksDescriptions()
                logMigrationEvent("runSecondStageMigration", "Loaded ${descriptions.size} book descriptions for second stage")
                descriptions
            } catch (e: Exception) {
                logMigrationEvent("runSecondStageMigration", "Error loading BooksDescriptions.json for second stage migration: ${e.message}", true)
                // This returns without setting the completed flag, so the migration runs again
                // next time.
                return
            }

            // Find all book folders that need folder name fixing
            val bookFolders = filesDir.listFiles { file ->
                file.isDirectory && hasVoiceWorksFolder(file)
            } ?: emptyArray()
            // listFiles() returns null if filesDir cannot be listed. That case is treated as zero
            // folders, and the migration is still marked completed.
            logMigrationEvent("runSecondStageMigration", "Found ${bookFolders.size} book folders to check for name fixing")

            // Each folder is isolated, so one failure does not stop the rest.
            for (bookFolder in bookFolders) {
                try {
                    logMigrationEvent("runSecondStageMigration", "Checking folder name: ${bookFolder.name}")
                    fixBookFolderName(bookFolder, booksDescriptions)
                    logMigrationEvent("runSecondStageMigration", "Successfully processed folder: ${bookFolder.name}")
                } catch (e: Exception) {
                    logMigrationEvent("runSecondStageMigration", "Error fixing folder name for ${bookFolder.name}: ${e.message}", true)
                }
            }

            logMigrationEvent("runSecondStageMigration", "Second stage migration completed, marked as completed")
            // This is set even when some folders failed above, so those folders are not retried.
            preferencesManager.isAudioMigrationCompleted = true

        } catch (e: Exception) {
            logMigrationEvent("runSecondStageMigration", "Error during second stage migration: ${e.message}", true)
        }
    }
    
    /**
     * Check if a folder contains a voiceWorks subfolder
     */
    private fun hasVoiceWorksFolder(bookFolder: File): Boolean {
        val voiceWorksFolder = File(bookFolder, "voiceWorks")
        // A plain file named voiceWorks does not qualify.
        return voiceWorksFolder.exists() && voiceWorksFolder.isDirectory
    }

    /**
     * Fixes the book folder name by reading the bookId from VoiceworkInfo.json
     * and using it to find the correct folder name in booksDescriptions
     */
    private suspend fun fixBookFolderName(bookFolder: File, booksDescriptions: List<BookFromStorage>) {
        logMigrationEvent("fixBookFolderName", "Checking folder name for: ${bookFolder.name}")
        
        // Expected layout: <book>/voiceWorks/local/<speaker>/VoiceworkInfo.json.
        val voiceWorksDir = File(bookFolder, "voiceWorks")
        val localDir = File(voiceWorksDir, "local")
        
        if (!localDir.exists()) {
            logMigrationEvent("fixBookFolderName", "No local voice works found in ${bookFolder.name}")
            return
        }
        
        // listFiles returns null on an I/O error, which is treated here the same as having no
        // speaker folders.
        val speakerDirs = localDir.listFiles { file -> file.isDirectory } ?: emptyArray()
        logMigrationEvent("fixBookFolderName", "Found ${speakerDirs.size} speaker folders in ${bookFolder.name}")
        
        // Get bookId from the first VoiceworkInfo.json we can find
        var bookId: String? = null
        // listFiles returns entries in no set order, so which speaker's bookId is used depends on
        // that order when several files exist.
        for (speakerDir in speakerDirs) {
            val voiceworkInfoFile = File(speakerDir, "VoiceworkInfo.json")
            if (voiceworkInfoFile.exists()) {
                try {
                    logMigrationEvent("fixBookFolderName", "Reading VoiceworkInfo.json from ${speakerDir.name}")
                    val jsonContent = voiceworkInfoFile.readText()
                    val voiceWorkMetadata = jsonContent.toVoiceWorkMetadata()
                    bookId = voiceWorkMetadata.bookId 
                    logMigrationEvent("fixBookFolderName", "Found bookId: $bookId in ${speakerDir.name}")
                    break // Found the first valid VoiceworkInfo.json, no need to check others
                } catch (e: Exception) {
                    logMigrationEvent("fixBookFolderName", "Error reading VoiceworkInfo.json from ${speakerDir.name}: ${e.message}")
                    // Continue to next file if this one fails
                }
            }
        }
        
        if (bookId == null) {
            logMigrationEvent("fixBookFolderName", "No valid VoiceworkInfo.json found in ${bookFolder.name}")
            return
        }
        
        // Find the book description with matching bookId (productId)
        val bookDescription = booksDescriptions.find { it.productId == bookId }
        // A bookId not found in the descriptions leaves the folder untouched.
        if (bookDescription == null) {
            logMigrationEvent("fixBookFolderName", "Book with productId '$bookId' not found in descriptions")
            return
        }
        
        val correctFolderName = bookDescription.folderName
        val currentFolderName = bookFolder.name
        
        logMigrationEvent("fixBookFolderName", "Comparing folder names: current='$currentFolderName', correct='$correctFolderName'")
        if (currentFolderName == correctFolderName) {
            logMigrationEvent("fixBookFolderName", "Folder name '$currentFolderName' is already correct")
            return
        }
        
        logMigrationEvent("fixBookFolderName", "Need to rename folder '$currentFolderName' to '$correctFolderName'")
        
        // Check if the target folder already exists
        val targetFolder = File(filesDir, sanitizeFileName(correctFolderName))
        if (!targetFolder.exists()) {
            // Simple rename
            logMigrationEvent("fixBookFolderName", "Renaming folder '$currentFolderName' to '$correctFolderName'")
            // renameTo reports failure by returning false rather than throwing, so a failure is
            // only logged and the folder keeps its old name.
            val renamed = bookFolder.renameTo(targetFolder)
            if (!renamed) {
                logMigrationEvent("fixBookFolderName", "Failed to rename folder '$currentFolderName' to '$correctFolderName'", true)
            } else {
                logMigrationEvent("fixBookFolderName", "Successfully renamed folder to '$correctFolderName'")
            }
        } else {
            // Merge voice works from duplicate folder to the correct one
            logMigrationEvent("fixBookFolderName", "Target folder '$correctFolderName' already exists, merging voice works")
            // renameTo cannot move a folder onto an existing one, so an existing target gets the
            // voice works merged into it instead.
            mergeVoiceWorks(bookFolder, targetFolder)
        }
    }

    private suspend fun mergeVoiceWorks(sourceBookFolder: File, targetBookFolder: File) {
        try {
            logMigrationEvent("mergeVoiceWorks", "Starting voice works merge from '${sourceBookFolder.name}' to '${targetBookFolder.name}'")

            val sourceVoiceWorks = File(File(sourceBookFolder, "voiceWorks"), "local")
            val targetVoiceWorks = File(File(targetBookFolder, "voiceWorks"), "local")

            // Ensure target directory exists
            targetVoiceWorks.mkdirs()
            // The target directory is created even when the source has nothing to merge.
            logMigrationEvent("mergeVoiceWorks", "Ensured target directory exists: ${targetVoiceWorks.absolutePath}")

            if (!sourceVoiceWorks.exists()) {
                logMigrationEvent("mergeVoiceWorks", "Source local voice works directory does not exist: ${sourceVoiceWorks.absolutePath}")
                // Returning here skips the delete, so the source book folder stays on disk.
                return
            }

            // Get all speaker folders in source
            val speakerFolders = sourceVoiceWorks.listFiles { file ->
                file.isDirectory
            } ?: emptyArray()

            // listFiles returns null on an I/O error, which becomes zero folders here.
            logMigrationEvent("mergeVoiceWorks", "Found ${speakerFolders.size} speaker folders to merge")

            // Copy each speaker folder that is not yet in the target
            var allCopied = true
            for (speakerFolder in speakerFolders) {
                val targetSpeakerFolder = File(targetVoiceWorks, speakerFolder.name)

                // An existing target speaker folder wins as a whole; its files are not merged with
                // the source's, and the source copy is dropped by the delete below.
                if (!targetSpeakerFolder.exists()) {
                    logMigrationEvent("mergeVoiceWorks", "Copying speaker folder '${speakerFolder.name}' to target")
                    val success = copyFolderContents(
                        sourceFolder = speakerFolder,
                        destinationFolder = targetSpeakerFolder,
                        pagesCount = null
                    )
                    if (success) {
                        logMigrationEvent("mergeVoiceWorks", "Successfully copied speaker folder '${speakerFolder.name}'")
                    } else {
                        allCopied = false
                        logMigrationEvent("mergeVoiceWorks", "Failed to copy speaker folder '${speakerFolder.name}'", isError = true)
                    }
                } else {
                    logMigrationEvent("mergeVoiceWorks", "Speaker folder '${speakerFolder.name}' already exists in target, skipping")
                }
            }

            // Try to delete the entire source folder after merge
            logMigrationEvent("mergeVoiceWorks", "Attempting to delete source folder after merge")
            // Skipped when a speaker copy failed. Otherwise it removes the whole source book
            // folder, not just voiceWorks/local, so a skipped speaker is gone afterwards.
            val folderDeleted = allCopied && sourceBookFolder.deleteRecursively()
            if (folderDeleted) {
                logMigrationEvent("mergeVoiceWorks", "Successfully deleted source folder '${sourceBookFolder.name}' after merge")
            } else {
                logMigrationEvent("mergeVoiceWorks", "Failed to delete source folder '${sourceBookFolder.name}' after merge")
            }
            logMigrationEvent("mergeVoiceWorks", "Completed voice works merge from '${sourceBookFolder.name}' to '${targetBookFolder.name}'")
        } catch (e: Exception) {
            // Also catches CancellationException, so cancellation is logged here and not rethrown.
            logMigrationEvent("mergeVoiceWorks", "Error merging voice works from '${sourceBookFolder.name}' to '${targetBookFolder.name}': ${e.message}", isError = true)
        }
    }

    private data class AudioRecordMetadata(
        val name: String,
        val gender: String,
        val language: String
    )
}
