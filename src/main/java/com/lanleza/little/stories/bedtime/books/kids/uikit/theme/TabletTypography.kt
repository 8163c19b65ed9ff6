/*
 * Supplies fixed text styles for tablet layouts through composable getters that build a new
 * TextStyle on every read. All but one getter go through uiStyle, which takes its font family from
 * the current MaterialTheme displayLarge style; story goes through storyStyle, which uses the
 * labelSmall family. Because both builders read MaterialTheme, every getter must be read inside a
 * composition, and each one follows the theme that is active there. Sizes are whole sp values, and
 * line heights are percentages of the size that the builders turn into sp.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TabletTypography {

    /**
     * Line height is 30 * 125 / 100 = 37.5sp.
     */
    val headline: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 30,
            lineHeightPercent = 125
        )

    /**
     * Line height is 24 * 133 / 100 = 31.92sp, which matches story and labelLargeMedium.
     */
    val title: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 24,
            lineHeightPercent = 133
        )

    val body: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 16,
            lineHeightPercent = 150
        )

    val caption: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 12,
            lineHeightPercent = 133
        )

    /**
     * Story reading text, in the theme's label font family at normal weight.
     */
    val story: TextStyle
        @Composable
        get() = storyStyle(
            fontSize = 24,
            lineHeightPercent = 133
        )

    /**
     * Each Medium and Strong pair shares a size and line height and differs only in weight,
     * SemiBold versus ExtraBold; labelXLargeStrong has the same values as headline.
     */
    val labelXLargeMedium: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 30,
            lineHeightPercent = 125
        )

    val labelXLargeStrong: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 30,
            lineHeightPercent = 125
        )

    val labelLargeMedium: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 24,
            lineHeightPercent = 133
        )

    val labelLargeStrong: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 24,
            lineHeightPercent = 133
        )

    /**
     * 20sp at 120 percent gives a 24sp line height.
     */
    val labelMediumMedium: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 20,
            lineHeightPercent = 120
        )

    val labelMediumStrong: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 20,
            lineHeightPercent = 120
        )

    val labelSmallMedium: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 16,
            lineHeightPercent = 150
        )

    val labelSmallStrong: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 16,
            lineHeightPercent = 150
        )

    /**
     * 14 * 114 / 100 gives a 15.96sp line height.
     */
    val labelXSmallMedium: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.SemiBold,
            fontSize = 14,
            lineHeightPercent = 114
        )

    val labelXSmallStrong: TextStyle
        @Composable
        get() = uiStyle(
            weight = FontWeight.ExtraBold,
            fontSize = 14,
            lineHeightPercent = 114
        )

    /**
     * The Int product fontSize * lineHeightPercent is divided by 100f, so the result is a float
     * and fractions such as 37.5sp are kept rather than truncated.
     */
    @Composable
    private fun uiStyle(
        weight: FontWeight,
        fontSize: Int,
        lineHeightPercent: Int
    ): TextStyle {
        return TextStyle(
            fontFamily = MaterialTheme.typography.displayLarge.fontFamily,
            fontWeight = weight,
            fontSize = fontSize.sp,
            lineHeight = (fontSize * lineHeightPercent / 100f).sp
        )
    }

    /**
     * Uses the same line-height arithmetic as uiStyle, but the weight is fixed to Normal and the
     * family comes from labelSmall.
     */
    @Composable
    private fun storyStyle(
        fontSize: Int,
        lineHeightPercent: Int
    ): TextStyle {
        return TextStyle(
            fontFamily = MaterialTheme.typography.labelSmall.fontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = fontSize.sp,
            lineHeight = (fontSize * lineHeightPercent / 100f).sp
        )
    }
}
