package com.lanleza.little.stories.bedtime.books.kids.data.migration

import java.io.File
import javax.inject.Singleton

@Singleton
class AudioRecordsMigration {

    companion object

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
                        logMigrationEvent("mergeVoiceWorks", "Failed to copy speaker folder '${speakerFolder.name}'", isError = true)
                    }
                } else {
                    logMigrationEvent("mergeVoiceWorks", "Speaker folder '${speakerFolder.name}' already exists in target, skipping")
                }
            }

            // Try to delete the entire source folder after merge
            logMigrationEvent("mergeVoiceWorks", "Attempting to delete source folder after merge")
            // Runs even when a speaker copy failed or was skipped, and removes the whole source
            // book folder, not just voiceWorks/local, so anything left uncopied is gone
            // afterwards.
            val folderDeleted = sourceBookFolder.deleteRecursively()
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
