package com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache

import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreakerResult
import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers the lines each page text was broken into, so a page shown again is not measured again.
 */
class BookPageTextRenderInfoProvider {
    private val renderInfos = ConcurrentHashMap<Key, BookPageTextLineBreakerResult>()

    fun getOrPut(key: Key, breakLines: () -> BookPageTextLineBreakerResult): BookPageTextLineBreakerResult =
        renderInfos.getOrPut(key, breakLines)

    data class Key(
        val text: String,
        val lineWidth: Float,
        val maxNumberOfLines: Int,
        val textSize: Float,
        val languageCode: String,
    )
}
