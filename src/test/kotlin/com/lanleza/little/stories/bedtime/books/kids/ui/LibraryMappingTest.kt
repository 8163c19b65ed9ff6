/*
 * Checks, with Robolectric and the application context, how toUIModel turns one catalogue book
 * into a library card. The card's state comes from the book's type, its download flag, the
 * subscription, the twoLast flag, the active book ids, the gift flag and the purchase loading
 * state. The card's content is the texts, narrations, size and cover it carries. Every case starts
 * from the same fixture made by book, varying only its type and download flag. The state helper
 * fixes the language to "en" and the gender to Girl and keeps only bookState.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWork
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.CoverImagesItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.LanguageDetailsItem
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.TextsItem
import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.toUIModel
import com.lanleza.little.stories.bedtime.books.kids.ui.library.viewmodel.model.PurchaseLoadingState
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the library turns a catalogue book into its card. */
@RunWith(RobolectricTestRunner::class)
class LibraryMappingTest {
    /**
     * Robolectric's application context; toUIModel reads its filesDir, so a cover written there
     * changes later mappings in the same test.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Only the title, the first argument, is ever asserted; the other eight fields are left empty.
     */
    private fun texts(title: String) = LanguageDetailsItem(title, "", "", "", "", "", "", "", "")

    /**
     * The fixture has an English narration of 3 MiB and a German one of 5 MiB, plus English and
     * Indonesian texts, so each language case takes a different branch of the card mapping.
     */
    private fun book(type: String = "regular", isDownloaded: Boolean = false) = BookItem(
        id = "moon", bookFolderName = "TheSleepyMoon", type = type, coverColor = "#123456",
        coverImages = CoverImagesItem("boy.jpg", "girl.jpg"),
        texts = TextsItem(en = texts("The Sleepy Moon"), id = texts("Bulan yang Mengantuk")),
        downloadSize = 12, pagesCount = 3,
        bookVoiceWorks = listOf(
            BookVoiceWork("en", "moon", 3L * 1024 * 1024, "TheSleepyMoon", "anna", "Girl", "Mia"),
            BookVoiceWork("de", "moon", 5L * 1024 * 1024, "TheSleepyMoon", "jan", "Boy", "Leo"),
        ),
        bookResolution = BooksPagesResolution("Unknown_h1600xr1610_webp"),
        isDownloaded = isDownloaded,
    )

    /**
     * Defaults describe an unsubscribed user with no twoLast flag, no active books, no gift
     * received and a store that has answered (LOADED). The arguments go to toUIModel by position,
     * in this order.
     */
    private fun state(
        book: BookItem,
        subscribed: Boolean = false,
        twoLast: Boolean = false,
        activeBooks: List<String> = emptyList(),
        giftReceived: Boolean = false,
        purchase: PurchaseLoadingState = PurchaseLoadingState.LOADED,
    ) = book.toUIModel(context, twoLast, "en", GenderModel.Girl, subscribed, activeBooks, giftReceived, purchase).bookState

    /**
     * Walks one regular book through the inputs that lock, unlock or open it.
     */
    @Test
    fun aBookIsLockedWithoutASubscriptionAndReadyToOpenOnceDownloaded() {
        // With every default the book is LOCKED_NEED_PURCHASE; the next two lines show the
        // purchase state replacing that lock while the store is loading or failed.
        assertEquals(BookState.LOCKED_NEED_PURCHASE, state(book()))
        assertEquals(BookState.PURCHASE_LOADING, state(book(), purchase = PurchaseLoadingState.LOADING))
        assertEquals(BookState.PURCHASE_BILLING_FAILED, state(book(), purchase = PurchaseLoadingState.BILLING_FAILED))
        // Each of twoLast, an active book id and a subscription unlocks the book to
        // READY_TO_DOWNLOAD; it is not yet downloaded, so it cannot open.
        assertEquals(BookState.READY_TO_DOWNLOAD, state(book(), twoLast = true))
        assertEquals(BookState.READY_TO_DOWNLOAD, state(book(), activeBooks = listOf("moon")))
        // A subscription outranks a purchase still LOADING: the card is not shown as
        // PURCHASE_LOADING.
        assertEquals(BookState.READY_TO_DOWNLOAD, state(book(), subscribed = true, purchase = PurchaseLoadingState.LOADING))
        // Only a downloaded book reaches READY_TO_OPEN.
        assertEquals(BookState.READY_TO_OPEN, state(book(isDownloaded = true), subscribed = true))
        // An "embedded" book opens with isDownloaded false and no subscription.
        assertEquals(BookState.READY_TO_OPEN, state(book(type = "embedded")))
    }

    /**
     * Follows a gift book through its three stages without any subscription.
     */
    @Test
    fun aGiftBookIsUnlockedThenDownloadableOnceReceivedThenReadyToOpen() {
        // Unsubscribed and not yet received, a gift shows GIFT_UNLOCKED rather than a lock.
        assertEquals(BookState.GIFT_UNLOCKED, state(book(type = "gift")))
        // Once giftReceived is true, the gift behaves like an unlocked book and needs a download.
        assertEquals(BookState.READY_TO_DOWNLOAD, state(book(type = "gift"), giftReceived = true))
        // A downloaded gift opens even though giftReceived is still false.
        assertEquals(BookState.READY_TO_OPEN, state(book(type = "gift", isDownloaded = true)))
    }

    /**
     * Checks what the card carries for several languages, then the cover once a file exists in
     * filesDir.
     */
    @Test
    fun theCardTakesTheLanguagesTextsAndNarrationsAndTheDownloadedCover() {
        // This call leaves out giftReceived and purchase, so they take their default values;
        // subscribed is true.
        val english = book().toUIModel(context, false, "en", GenderModel.Girl, true, emptyList())
        assertEquals("The Sleepy Moon", english.texts?.title)
        // Only the English narration by anna is kept for "en"; the German one by jan is dropped.
        assertEquals(listOf("anna"), english.voiceWorks.map { it.narrator })
        // The expected 15 is the book's downloadSize of 12 plus 3, which is the size of the
        // English narration (3 MiB) expressed in MiB.
        assertEquals(12 + 3, english.downloadSize)
        // No cover is in filesDir yet, so the preview is an asset URI built from bookFolderName
        // with common.webp, not the gender's jpg.
        assertEquals("file:///android_asset/bookCovers/TheSleepyMoon/common.webp", english.coverImages.preview.toString())

        // "in" is the old code of Indonesian; a language the book lacks falls back to English texts
        assertEquals("Bulan yang Mengantuk", book().toUIModel(context, false, "in", GenderModel.Boy, true, emptyList()).texts?.title)
        // French has no texts and no narration in the fixture.
        val french = book().toUIModel(context, false, "fr", GenderModel.Boy, true, emptyList())
        assertEquals("The Sleepy Moon", french.texts?.title)
        // No narration is in French, and the English narration is not offered in its place, so the
        // list is empty.
        assertEquals(emptyList<BookVoiceWork>(), french.voiceWorks)

        // Writes a placeholder girl.jpg under filesDir/TheSleepyMoon. This must come after the
        // asset check above, because the file stays there for the rest of the method.
        val cover = File(context.filesDir, "TheSleepyMoon/girl.jpg").apply { parentFile!!.mkdirs(); writeText("jpg") }
        // With the Girl cover now on disk, the preview becomes that file's URI instead of the
        // asset path.
        assertEquals(Uri.fromFile(cover), book().toUIModel(context, false, "en", GenderModel.Girl, true, emptyList()).coverImages.preview)
    }
}
