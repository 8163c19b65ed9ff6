package com.lanleza.little.stories.bedtime.books.kids.data.migration

import com.lanleza.little.stories.bedtime.books.kids.data.model.BookFromStorage
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toVoiceWorkMetadata
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioRecordsMigration @Inject constructor(
    private val filesDir: File,
) {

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
}
