/*
 * Picks the downloadable page resolution for a product that best suits the screen. Each size key
 * is parsed for aspect ratio and landscape width, then narrowed to the 1.6 or 2.1 aspect family
 * nearer the screen, then to webp keys if any exist, then to the width nearest the device width,
 * or else the widest.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.extensions

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution

fun Map<String, Map<String, Long>>.pickResolution(
    productId: String,
    screenAspect: Float, // w/h
    deviceWidthDp: Float? = null
): BooksPagesResolution {

    data class Entry(
        val key: String,
        val isWebp: Boolean,
        val aspect: Float,
        val width: Int
    )

    val sizes = this[productId].orEmpty()
    // An unknown product id and an empty size map both throw IllegalArgumentException.
    require(sizes.isNotEmpty()) { "No download sizes for $productId" }

    fun toEntry(key: String): Entry {
        val res = BooksPagesResolution.fromKey(key)
        return Entry(
            key = key,
            isWebp = key.lowercase().endsWith("_webp"),
            aspect = res.resolutionAspectRatio,
            width = res.landscapeWidth
        )
    }

    val entries = sizes.keys.map(::toEntry)

    // aspect families
    val has16 = entries.any { kotlin.math.abs(it.aspect - 1.6f) < 0.08f }
    val has21 = entries.any { kotlin.math.abs(it.aspect - 2.1f) < 0.12f }

    // For example, screenAspect 2.0 is 0.1 from 2.1 and 0.4 from 1.6, so prefer21 is true.
    val prefer21 = kotlin.math.abs(screenAspect - 2.1f) < kotlin.math.abs(screenAspect - 1.6f)

    val aspectPool =
        when {
            // Pools use a wider 0.20 tolerance than detection and fall back to the other family
            // when the preferred one is absent.
            prefer21 && has21 -> entries.filter { kotlin.math.abs(it.aspect - 2.1f) < 0.20f }
            !prefer21 && has16 -> entries.filter { kotlin.math.abs(it.aspect - 1.6f) < 0.20f }
            has21 -> entries.filter { kotlin.math.abs(it.aspect - 2.1f) < 0.20f }
            has16 -> entries.filter { kotlin.math.abs(it.aspect - 1.6f) < 0.20f }
            else -> entries
        }.ifEmpty { entries }

    // prefer webp if exists
    val webpPool = aspectPool.filter { it.isWebp }.ifEmpty { aspectPool }

    // pick by width; if no dp width known — pick biggest
    val targetWidth = deviceWidthDp?.toInt() ?: webpPool.maxOf { it.width }

    // With widths 720 and 1080 and deviceWidthDp 800, 720 wins (80 versus 280), and ties keep the
    // earlier key.
    val picked =
        webpPool
            .minByOrNull { kotlin.math.abs(it.width - targetWidth) }
            ?: webpPool.first()

    return BooksPagesResolution.fromKey(picked.key)
}
