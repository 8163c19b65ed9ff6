/*
 * Maps five text size levels, indexed 0 to 4 in ascending order, to coefficient sets for tablet
 * and phone layouts; the companion turns a stored integer index back into a level, either by exact
 * match or by nearest match.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

import kotlin.math.abs

enum class TextSizeConfig(
    val index: Int,
    val sizeParams: TextSizeParams
) {
    EXTRA_SMALL(
        index = 0,
        sizeParams = TextSizeParams(
            textFontPadC = 0.0366f,
            textFontPhoneC = 0.0529f,
            containerHeightPadC = 0.133f,
            containerHeightPhoneC = 0.182f
        )
    ),
    SMALL(
        index = 1,
        sizeParams = TextSizeParams(
            textFontPadC = 0.041f,
            textFontPhoneC = 0.06f,
            containerHeightPadC = 0.186f,
            containerHeightPhoneC = 0.256f
        )
    ),
    MEDIUM(
        index = 2,
        sizeParams = TextSizeParams(
            textFontPadC = 0.046f,
            textFontPhoneC = 0.068f,
            containerHeightPadC = 0.193f,
            containerHeightPhoneC = 0.269f
        )
    ),
    LARGE(
        index = 3,
        sizeParams = TextSizeParams(
            textFontPadC = 0.051f,
            textFontPhoneC = 0.076f,
            containerHeightPadC = 0.205f,
            containerHeightPhoneC = 0.279f
        )
    ),
    EXTRA_LARGE(
        index = 4,
        sizeParams = TextSizeParams(
            textFontPadC = 0.056f,
            textFontPhoneC = 0.084f,
            containerHeightPadC = 0.217f,
            containerHeightPhoneC = 0.294f
        )
    );
    
    /**
     * Each coefficient rises with the level, and every phone value is larger than its tablet
     * counterpart; for example, the MEDIUM font coefficient is 0.068 on phone and 0.046 on tablet.
     */
    data class TextSizeParams(
        val textFontPadC: Float,
        val textFontPhoneC: Float,
        val containerHeightPadC: Float,
        val containerHeightPhoneC: Float
    )
    
    companion object {
        val DEFAULT = EXTRA_SMALL
        
        /**
         * Finds the text size config by index, with fallback to default
         */
        fun fromIndex(index: Int): TextSizeConfig {
            // Any index outside 0..4, such as 5 or -1, falls back to EXTRA_SMALL rather than to
            // the nearest level.
            return values().find { it.index == index } ?: DEFAULT
        }
        
        /**
         * Finds the closest valid text size config for a given index
         */
        fun findClosestValidSize(index: Int): TextSizeConfig {
            // Because the indices are contiguous, an out-of-range value snaps to the closer end: 7
            // gives EXTRA_LARGE and -3 gives EXTRA_SMALL.
            return values().find { it.index == index } 
                ?: values().minByOrNull { abs(it.index - index) } 
                ?: DEFAULT
        }
        
        /**
         * Gets all available text size indices
         */
        fun getAllIndices(): IntArray {
            // The order follows declaration order, so the result is [0, 1, 2, 3, 4].
            return values().map { it.index }.toIntArray()
        }
    }
}
