package com.lanleza.little.stories.bedtime.books.kids.data.migration

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.model.BookFromStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class AudioRecordsMigration @Inject constructor(
    @ApplicationContext private val context: Context,
    private val crashReporter: CrashReporter,
    private val preferencesManager: PreferencesManager,
    @Named("filesDir") private val filesDir: File
) {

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

}
