/*
 * Checks how TextSizeConfig turns a stored index into a size. The valid indices are 0 to 4, and
 * index 3 gives LARGE. For an index outside that range, fromIndex falls back to DEFAULT.
 * findClosestValidSize clamps instead, so 9 gives EXTRA_LARGE, the top size, and -3 gives
 * EXTRA_SMALL.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextSizeConfigTest {

    @Test
    fun storedIndexMapsToASizeAndUnknownIndicesFallBack() {
        assertArrayEquals(intArrayOf(0, 1, 2, 3, 4), TextSizeConfig.getAllIndices())
        assertEquals(TextSizeConfig.LARGE, TextSizeConfig.fromIndex(3))
        assertEquals(TextSizeConfig.DEFAULT, TextSizeConfig.fromIndex(9))
        assertEquals(TextSizeConfig.EXTRA_LARGE, TextSizeConfig.findClosestValidSize(9))
        assertEquals(TextSizeConfig.EXTRA_SMALL, TextSizeConfig.findClosestValidSize(-3))
    }
}
