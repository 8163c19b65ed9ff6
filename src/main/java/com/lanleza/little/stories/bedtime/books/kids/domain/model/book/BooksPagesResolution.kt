package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/**
 * Wraps a resolution key. Every derived value is parsed again from the key on each access and is
 * never cached.
 */
data class BooksPagesResolution(
    private val fileName: String
) {

    /** Exact resolved file name. */
    val resolutionName: String get() = fileName

    /** Resolved file name with leading `Unknown` prefix removed. */
    val downloadResolutionName: String get() = fileName.removePrefix("Unknown")

    /** Aspect ratio parsed from the file name on each access. */
    val resolutionAspectRatio: Float get() = parseAspectFromKey(fileName)

    /** Landscape width parsed from the file name on each access. */
    val landscapeWidth: Int get() = parseLandscapeWidthFromKey(fileName)

    companion object {

        fun fromKey(key: String): BooksPagesResolution = BooksPagesResolution(key)

        // Only the ratio codes 1610 and 2110 match here. Any other code falls through to the old
        // pattern or to the defaults.
        private val reNew =
            Regex("""Unknown_h(\d+)xr(1610|2110)_(webp|jpeg|jpg)""")

        private val reOld =
            Regex("""Unknown_(\d+)x(\d+)_(webp|jpeg|jpg)""")

        // ---------------------------------------------------------------------------------------
        // Aspect ratio
        // ---------------------------------------------------------------------------------------

        private fun parseAspectFromKey(key: String): Float {
            // Both patterns use matchEntire, so a key with any extra leading or trailing text gets
            // the default 1.6.
            reNew.matchEntire(key)?.let { m ->
                val xr = m.groupValues[2]
                return if (xr == "2110") 2.1f else 1.6f
            }

            // old style: Unknown_WxH_ext
            reOld.matchEntire(key)?.let { m ->
                val w = m.groupValues[1].toInt()
                val h = m.groupValues[2].toInt()
                // For example, Unknown_1600x1000_jpg gives 1.6. A zero height gives Infinity, and
                // digit runs beyond Int range throw NumberFormatException.
                return w.toFloat() / h.toFloat()
            }

            // fallback
            return 1.6f
        }

        // ---------------------------------------------------------------------------------------
        // Width
        // ---------------------------------------------------------------------------------------

        private fun parseLandscapeWidthFromKey(key: String): Int {
            // new style: h<width>xr<ratio>
            reNew.matchEntire(key)?.let { m ->
                val h = m.groupValues[1].toInt() // landscape width
                return h
            }

            // old style: Unknown_WxH_ext → width, height
            reOld.matchEntire(key)?.let { m ->
                val w = m.groupValues[1].toInt()
                val h = m.groupValues[2].toInt()
                // This ignores orientation: Unknown_900x1600_webp and Unknown_1600x900_webp both
                // give 1600.
                return maxOf(w, h)
            }

            return 1600
        }
    }
}
