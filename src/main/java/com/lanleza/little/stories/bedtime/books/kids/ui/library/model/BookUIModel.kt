/*
 * Converts domain book records into the library screen's UI models. BookItem.toUIModel picks one
 * language's texts and voice works, adds audio size to the download size, resolves a
 * gender-specific cover URI, and derives the lock or download state through computeBookState.
 * Cover lookup tries a downloaded jpg in app storage, then a bundled webp asset, then a shared
 * webp; asset checks are memoized in a process-wide map. Favorite status is applied afterwards
 * with toFavorite on the finished model.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.model

import android.content.Context
import android.content.res.AssetManager
import android.net.Uri

import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWork
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.CoverImagesItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.LanguageDetailsItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.TextsItem
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.PurchaseLoadingState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * As built by toUIModel, isOpened and isFavorite are false, isFocused is null and downloadProgress
 * keeps its default 0. downloadSize holds the book's own downloadSize plus its audio size in whole
 * megabytes.
 */
data class BookUIModel(
    val bookFolderName: String,
    val texts: LanguageDetailsUIModel?,
    val coverColor: String,
    val id: String,
    val coverImages: CoverImagesUIModel,
    val bookResolution: BooksPagesResolution,
    val downloadSize: Int = 0,
    val downloadProgress: Int = 0,
    val isDownloaded: Boolean = false,
    val isOpened: Boolean = false,
    val isFocused: Boolean? = null,
    val bookState: BookState = BookState.LOCKED_NEED_PURCHASE,
    val voiceWorks: List<BookVoiceWork> = emptyList(),
    val isFavorite: Boolean = false,
    val pagesCount: Int = 0,
)

fun BookItem.toUIModel(
    context: Context,
    isTwoLastBook: Boolean,
    languageCode: String,
    genderModel: GenderModel,
    isSubscriptionActive: Boolean,
    activeBooks: List<String>,
    hasGiftBookReceived: Boolean = false,
    purchaseLoadingState: PurchaseLoadingState = PurchaseLoadingState.LOADED,
): BookUIModel {
    val filesDir = context.filesDir
    /**
     * pick falls back to English, but texts is still null when English is missing too.
     */
    val languageDetails = texts.pick(languageCode)
    val languageVoiceWorks = bookVoiceWorks.filter { it.languageCode == languageCode }
    /**
     * Summed as Long so that several large audio files cannot overflow Int before conversion.
     */
    val audioSizeBytes = languageVoiceWorks.sumOf { it.downloadSize.toLong() }
    /**
     * Integer division truncates. For example, audio totaling 5,500,000 bytes adds 5 MB, and any
     * audio under 1,048,576 bytes adds 0.
     */
    val totalDownloadSizeMB = downloadSize + (audioSizeBytes / (1024 * 1024)).toInt()
    /**
     * A book counts as unlocked when the subscription is active or its id is in activeBooks. Only
     * type "embedded" is passed as isEmbedded.
     */
    return BookUIModel(
        bookFolderName = bookFolderName,
        texts = languageDetails?.toUIModel(),
        coverColor = coverColor,
        id = id,
        coverImages = coverImages.toUIModel(context, bookFolderName, genderModel, filesDir),
        bookResolution = bookResolution,
        downloadSize = totalDownloadSizeMB,
        isDownloaded = isDownloaded,
        bookState = computeBookState(this, type == "embedded", isTwoLastBook, isSubscriptionActive || activeBooks.contains(id), hasGiftBookReceived, purchaseLoadingState),
        voiceWorks = languageVoiceWorks,
        isOpened = false,
        isFavorite = false,
        isFocused = null,
        pagesCount = pagesCount,
    )
}

fun LanguageDetailsItem.toUIModel() = LanguageDetailsUIModel(
    title = title,
    boyDescription = boyDescription,
    girlDescription = girlDescription,
    author = author,
    illustrator = illustrator,
    composer = composer,
    authorTitle = authorTitle,
    illustratorTitle = illustratorTitle,
    composerTitle = composerTitle
)

/**
 * Boy gets the boy preview, and every other gender value gets the girl preview.
 */
fun CoverImagesItem.toUIModel(context: Context, folderName: String, genderModel: GenderModel, filesDir: File): CoverImagesUIModel {
    val boyPreview = resolveImageUri(context, folderName, "boy.jpg", "boy.webp", filesDir)
    val girlPreview = resolveImageUri(context, folderName, "girl.jpg", "girl.webp", filesDir)
    return CoverImagesUIModel(
        when (genderModel) {
            GenderModel.Boy -> boyPreview
            else -> girlPreview
        }
    )
}

// Cache of checked asset paths to avoid repeated AssetManager.open() calls
private val assetExistsCache = ConcurrentHashMap<String, Boolean>()

/**
 * Both found and missing results are cached for the life of the process, so an asset is probed
 * with open() at most once per path under normal use.
 */
private fun assetExists(assetMgr: AssetManager, path: String): Boolean =
    assetExistsCache.getOrPut(path) { try { assetMgr.open(path).close(); true } catch (e: Exception) { false } }

private fun resolveImageUri(
    context: Context,
    folderName: String,
    jpgName: String,
    webpName: String,
    filesDir: File,
    fallbackJpg: String = "common.jpg",
    fallbackWebp: String = "common.webp",
): Uri {
    val downloaded = File(filesDir, "$folderName/$jpgName")
    if (downloaded.exists()) return Uri.fromFile(downloaded)
    val base = "bookCovers/$folderName"
    val assets = context.assets
    val exists = assetExists(assets, "$base/$webpName")
    return Uri.parse("file:///android_asset/$base/${if (exists) webpName else fallbackWebp}")
}

// Falls back to English when the requested language has no texts
internal fun TextsItem.pick(code: String): LanguageDetailsItem? = when (code.lowercase()) {
    "ar" -> ar; "de" -> de; "es" -> es; "fr" -> fr
    "id", "in" -> id; "it" -> it; "ja" -> ja; "ms" -> ms
    "nl" -> nl; "pl" -> pl; "pt" -> pt; "ru" -> ru
    "sv" -> sv; else -> en
} ?: en

/**
 * Sets isFavorite by membership of this model's id, so the default empty list clears the flag.
 */
fun BookUIModel.toFavorite(favoriteBookIds: List<String> = emptyList()) =
    copy(isFavorite = id in favoriteBookIds)

fun computeBookState(
    bookItem: BookItem,
    isEmbedded: Boolean,
    isTwoLastBook: Boolean,
    isSubscriptionActive: Boolean,
    hasGiftBookReceived: Boolean,
    purchaseLoadingState: PurchaseLoadingState = PurchaseLoadingState.LOADED,
): BookState {
    // The branch order decides the result. Gift books are handled first, and embedded books open
    // regardless of subscription. Any other book is locked unless subscribed or isTwoLastBook. For
    // example, a non-gift, non-embedded, unsubscribed, not downloaded book with isTwoLastBook true
    // yields READY_TO_DOWNLOAD.
    val baseState = when {
        bookItem.type == "gift" -> when {
            bookItem.isDownloaded -> BookState.READY_TO_OPEN
            hasGiftBookReceived     -> BookState.READY_TO_DOWNLOAD
            else                    -> BookState.GIFT_UNLOCKED
        }
        isEmbedded -> BookState.READY_TO_OPEN
        !isSubscriptionActive && !isTwoLastBook -> BookState.LOCKED_NEED_PURCHASE
        bookItem.isDownloaded -> BookState.READY_TO_OPEN
        else -> BookState.READY_TO_DOWNLOAD
    }
    // Only override locked state; never override READY_TO_OPEN/READY_TO_DOWNLOAD/GIFT_UNLOCKED
    if (baseState == BookState.LOCKED_NEED_PURCHASE) {
        // Only a locked book shows purchase progress. LOADING becomes PURCHASE_LOADING,
        // BILLING_FAILED becomes PURCHASE_BILLING_FAILED, and any other state leaves it
        // LOCKED_NEED_PURCHASE.
        return when (purchaseLoadingState) {
            PurchaseLoadingState.LOADING       -> BookState.PURCHASE_LOADING
            PurchaseLoadingState.BILLING_FAILED -> BookState.PURCHASE_BILLING_FAILED
            else                               -> baseState
        }
    }
    return baseState
}
