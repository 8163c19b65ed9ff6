/*
 * Checks how pickResolution chooses one resolution from a map of books to their resolution keys
 * and sizes, and how BooksPagesResolution.fromKey reads one key. It also checks that asking for a
 * book missing from the map throws.
 */
package com.lanleza.little.stories.bedtime.books.kids.data

import com.lanleza.little.stories.bedtime.books.kids.data.extensions.pickResolution
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageResolutionTest {

    /**
     * The four keys of the "book" entry cover two families, plus one jpg among three webp keys.
     * That lets a single map test the family choice, the format choice and the width choice.
     */
    private val sizes = mapOf(
        "book" to mapOf(
            "Unknown_h1600xr1610_webp" to 10L,
            "Unknown_h2400xr1610_webp" to 20L,
            "Unknown_h2100xr2110_webp" to 20L,
            "Unknown_h2400xr1610_jpg" to 30L
        )
    )

    @Test
    fun picksTheAspectFamilyThenWebpThenTheNearestWidth() {
        // With screenAspect 2.05, only the r2110 key fits, although three other keys exist.
        val tall = sizes.pickResolution("book", screenAspect = 2.05f)
        assertEquals("Unknown_h2100xr2110_webp", tall.resolutionName)

        // With deviceWidthDp 1700, webp is preferred over jpg. Between the two webp widths, 1600
        // is chosen because it is 100 away, against 700 for 2400.
        val phone = sizes.pickResolution("book", screenAspect = 1.6f, deviceWidthDp = 1700f)
        assertEquals("_h1600xr1610_webp", phone.downloadResolutionName)

        // Without a device width, the widest key in the family, 2400, is picked.
        val largest = sizes.pickResolution("book", screenAspect = 1.6f)
        assertEquals(2400, largest.landscapeWidth)
    }

    @Test
    fun parsesOldKeysAndFallsBackToDefaults() {
        // A key in the older pattern with no h and r parts still parses. Its width is the larger
        // number, 1600, and its aspect ratio is 900 / 1600 = 0.5625.
        val old = BooksPagesResolution.fromKey("Unknown_900x1600_jpeg")
        assertEquals(1600, old.landscapeWidth)
        assertEquals(0.5625f, old.resolutionAspectRatio, 0.0001f)

        val odd = BooksPagesResolution.fromKey("Unknown_h1600xr1777_webp")
        // An r value that is not a known family falls back to an aspect of exactly 1.6, with a
        // delta of 0, while the width 1600 is still read from the key.
        assertEquals(1.6f, odd.resolutionAspectRatio, 0f)
        assertEquals(1600, odd.landscapeWidth)
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesABookWithoutSizes() {
        // No entry exists for "other", so pickResolution throws IllegalArgumentException.
        sizes.pickResolution("other", screenAspect = 1.6f)
    }
}
