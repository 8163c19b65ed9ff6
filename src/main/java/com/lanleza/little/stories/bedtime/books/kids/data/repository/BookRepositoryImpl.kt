/*
 * Loads the book catalogue from BookApi at most once per successful run and falls back to the Room
 * cache when the request fails or offline mode is forced. Each entry becomes a BookItem with a
 * chosen page resolution and a download size rounded to megabytes. A fresh catalogue replaces the
 * cached rows, starts cover downloads for books whose girl cover is missing, and is passed to
 * GenerateIndexRepository. getBookPages reads a downloaded book's folder and pairs each page
 * picture with its text for the current language and child gender.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.extensions.downloadCovers
import com.lanleza.little.stories.bedtime.books.kids.data.extensions.pickResolution
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao
import com.lanleza.little.stories.bedtime.books.kids.data.local.entity.BookEntity
import com.lanleza.little.stories.bedtime.books.kids.data.model.BookDto
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi
import com.lanleza.little.stories.bedtime.books.kids.data.utils.ImageDownloader
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookPage
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWork
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.CoverImagesItem
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository
import com.lanleza.logger.SessionLoggerService
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The catalogue from BookApi, kept in BookDao for offline use, with each book's covers and pages
 * under filesDir/<bookFolderName>. A downloaded book zip holds AdditionalInfo.json
 * {"numberOfPages": n}, the page pictures 1.<ext>..n.<ext>, the covers boy.jpg/girl.jpg and
 * Texts.json {"<language>": {"boy": [page texts], "girl": [...]}}.
 */
class BookRepositoryImpl(
    private val api: BookApi,
    private val dao: BookDao,
    client: OkHttpClient,
    private val preferencesManager: PreferencesManager,
    private val appLocaleManager: AppLocaleManager,
    private val sessionLoggerService: SessionLoggerService,
    private val screenResolutionManager: ScreenResolutionManager,
    context: Context,
    private val io: CoroutineDispatcher,
    private val generateIndexRepository: GenerateIndexRepository
) : BookRepository {

    /**
     * Captured once at construction; every book folder lives under it.
     */
    private val filesDir = context.filesDir
    private val gson = Gson()
    /**
     * Cover downloads use the injected client.
     */
    private val imageDownloader = ImageDownloader(client)

    /** The catalogue the server gave in this run; once it is here, look-ups make no network round. */
    @Volatile
    private var loadedThisRun: List<BookDto>? = null

    /**
     * The network is tried only when no catalogue was kept from this run and offline mode is off.
     */
    override suspend fun getBooks(): List<BookItem> = withContext(io) {
        val kept = loadedThisRun
        // A failed request is logged and treated like offline mode: loaded stays null.
        val loaded = if (kept != null || preferencesManager.forceOfflineMode) null else try {
            api.getBooks().books
        } catch (e: Exception) {
            sessionLoggerService.logEvent(tag = TAG, message = "Catalogue not loaded: ${e.message}", isError = true)
            null
        }
        // Positions follow the order the server sent, which getAll restores through ORDER BY
        // position.
        if (loaded != null) dao.replaceAll(loaded.mapIndexed { index, book -> BookEntity(book.id, index, gson.toJson(book)) })
        // A failed load leaves this null, so the next call tries the network again; only a success
        // is remembered.
        loadedThisRun = kept ?: loaded
        // With nothing in memory and an empty cache, the result is an empty list.
        val books = kept ?: loaded ?: dao.getAll().map { gson.fromJson(it.json, BookDto::class.java) }
        // Covers are fetched only after a fresh load, and only for books lacking girl.jpg; a book
        // that lacks only boy.jpg is not refetched.
        loaded?.filter { !File(filesDir, "${it.bookFolderName}/girl.jpg").exists() }
            ?.forEach { imageDownloader.downloadCovers(File(filesDir, it.bookFolderName).path, it.coverImages) }
        // Maps each book id to its resolution sizes, the table pickResolution chooses from.
        val sizes = books.associate { it.id to it.downloadSizes }
        // The index is regenerated only when this call loaded from the network, not when it served
        // a kept or cached catalogue.
        books.map { it.toBookItem(sizes) }.also { if (loaded != null) generateIndexRepository.generateIndex(it) }
    }

    /**
     * Goes through getBooks, so the first look-up in a run may reach the network; returns null for
     * an unknown id.
     */
    override suspend fun getBook(bookId: String): BookItem? = getBooks().firstOrNull { it.id == bookId }

    override suspend fun getBookPages(bookFolderName: String): List<BookPage> = withContext(io) {
        val folder = File(filesDir, bookFolderName)
        // The folder must hold AdditionalInfo.json and Texts.json, so calling this for a book that
        // is not downloaded throws.
        val pagesCount = JSONObject(File(folder, "AdditionalInfo.json").readText()).getInt("numberOfPages")
        val texts: Map<String, Map<String, List<String>>> =
            gson.fromJson(File(folder, "Texts.json").readText(), TEXTS_TYPE)
        // Falls back to English when the current locale has no texts; getValue throws if English
        // is missing too.
        val languageTexts = texts[appLocaleManager.locale.code] ?: texts.getValue("en")
        // Picks texts by the lowercased child gender, so a stored "Girl" matches the girl key;
        // with no gender set or no match, the first gender listed is used.
        val pageTexts = languageTexts[preferencesManager.childGender?.lowercase()] ?: languageTexts.values.first()
        // Pictures are keyed by name without extension, so page 3 finds 3.webp or 3.jpg; a missing
        // picture makes getValue throw, and a page without text gets an empty string.
        val pictures = folder.listFiles().orEmpty().associateBy { it.nameWithoutExtension }
        (1..pagesCount).map { BookPage(it, pictures.getValue("$it"), pageTexts.getOrElse(it - 1) { "" }) }
    }

    private fun BookDto.toBookItem(sizes: Map<String, Map<String, Long>>): BookItem {
        // The longer side becomes the width and the shorter the height, so the aspect is the same
        // in portrait and landscape: 800 by 1280 dp gives 1280 / 800 = 1.6.
        val screenWidth = maxOf(screenResolutionManager.screenWidthDp, screenResolutionManager.screenHeightDp)
        val screenHeight = minOf(screenResolutionManager.screenWidthDp, screenResolutionManager.screenHeightDp)
        // When the height reads 0, an aspect of 1.6 is assumed and deviceWidthDp is null.
        val resolution = sizes.pickResolution(
            id,
            screenAspect = if (screenHeight > 0) screenWidth / screenHeight else 1.6f,
            deviceWidthDp = screenWidth.takeIf { it > 0 }
        )
        // getValue throws if the chosen resolution name is missing from this book's downloadSizes.
        val zipBytes = downloadSizes.getValue(resolution.resolutionName)
        // downloadSize rounds bytes up to whole megabytes: 5,242,881 bytes gives 6, and exactly
        // 5,242,880 gives 5. isDownloaded depends only on AdditionalInfo.json being present in the
        // book folder.
        return BookItem(
            id = id,
            bookFolderName = bookFolderName,
            type = type,
            coverColor = coverColor,
            coverImages = CoverImagesItem(coverImages.boyJpg, coverImages.girlJpg),
            texts = texts,
            downloadSize = ((zipBytes + MEGABYTE - 1) / MEGABYTE).toInt(),
            pagesCount = pagesCount,
            bookVoiceWorks = bookVoiceWorks.map {
                // Each VoiceWork is copied field by field into the domain type.
                BookVoiceWork(it.languageCode, it.bookId, it.downloadSize, it.bookFolderName, it.narrator, it.childGender, it.childName)
            },
            bookResolution = resolution,
            isDownloaded = File(filesDir, "$bookFolderName/AdditionalInfo.json").exists()
        )
    }

    private companion object {
        const val TAG = "BookRepositoryImpl"
        /**
         * Binary megabyte of 1,048,576 bytes, the unit the rounding above divides by.
         */
        const val MEGABYTE = 1024L * 1024L
        /**
         * Captures the nested generic type so Gson can read Texts.json as language, then gender,
         * then the list of page texts.
         */
        val TEXTS_TYPE = object : TypeToken<Map<String, Map<String, List<String>>>>() {}.type
    }
}
