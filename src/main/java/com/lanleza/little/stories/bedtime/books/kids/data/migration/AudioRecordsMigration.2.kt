package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.content.Context
import com.google.gson.JsonParser
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

// Migration of one metadata folder: loading the book descriptions, then walking
// each book ID folder and migrating its speaker folders. Members used here and
// declared elsewhere in the class:
//
//   private suspend fun logMigrationEvent(method: String, message: String, isError: Boolean = false)
//   private suspend fun migrateSpeakerFolders(bookIdFolder: File, bookTitle: String, pagesCount: Int?)
//   private fun parseMetadataFromFolderName(folderName: String): AudioRecordMetadata
//   private fun convertUnderscoresToDots(folderName: String): String
//   private fun sanitizeFileName(fileName: String): String
//   private fun getBookTitleFromDescriptions(bookId: String, booksDescriptions: List<BookFromStorage>): String?
//   private fun loadBooksDescriptions(): List<BookFromStorage>
@Singleton
class AudioRecordsMigration @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private val filesDir = context.filesDir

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
            logMigrationEvent("migrateMetadataFolder", "Error loading BooksDescriptions.json: ${e.message}", true)
            // If the descriptions cannot be loaded, the empty list means no title is ever found,
            // so every book folder below is logged as skipped instead of the whole folder failing.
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
                logMigrationEvent("migrateMetadataFolder", "Error while processing book folder ${bookIdFolder.name}: ${e.message}", true)
            }
        }
        
        logMigrationEvent("migrateMetadataFolder", "Completed processing metadata folder: ${metadataFolder.name}")
    }
}
