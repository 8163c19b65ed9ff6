package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ChildInfo
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toJson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioRecordsMigration @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    private val filesDir: File = context.filesDir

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
        // Failures are only logged, so callers cannot tell whether the JSON file was written.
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
                isRecorded = false,
                localFileName = bookId,
                serverFileName = speakerName,
                languageCode = languageCode,
                fileName = speakerName,
                isReady = false
            )
            
            // Serialize to JSON and save
            val jsonString = voiceWorkMetadata.toJson()
            val jsonFile = File(speakerPath, "VoiceworkInfo.json")
            // An existing VoiceworkInfo.json is overwritten.
            jsonFile.writeText(jsonString)
            
            logMigrationEvent("createVoiceworkInfoJson", "Successfully created VoiceworkInfo.json for speaker '$speakerName' at ${jsonFile.absolutePath}")
        } catch (e: Exception) {
            logMigrationEvent("createVoiceworkInfoJson", "Error creating VoiceworkInfo.json for speaker '$speakerName': ${e.message}", isError = true)
        }
    }

}
