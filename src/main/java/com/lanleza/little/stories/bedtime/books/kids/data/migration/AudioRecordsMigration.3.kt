package com.lanleza.little.stories.bedtime.books.kids.data.migration

import java.io.File
import javax.inject.Singleton

@Singleton
class AudioRecordsMigration {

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
}
