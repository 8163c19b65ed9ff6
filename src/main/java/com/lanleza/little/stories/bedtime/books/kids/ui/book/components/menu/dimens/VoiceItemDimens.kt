/*
 * Supplies the sizes for a voice list item as one VoiceItemDimens object that is shared through
 * composition. rememberVoiceItemDimens computes every Dp each time it runs, using ScaleManager
 * helpers that take one constant as the receiver and a separate tablet constant. It then wraps the
 * values in the private VoiceItemDimensImpl inside remember, so an unchanged set keeps the same
 * instance. Readers get that instance from LocalVoiceItemDimens below a provider, and reading with
 * no provider throws.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp

import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager.Companion.fromConstant
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager.Companion.fromConstantWidth

@Stable
interface VoiceItemDimens {
    //Radio select
    val radioStrokeWidthNormal: Dp
    val radioRadiusNormal: Dp
    val radioMarginNormal: Dp

    val radioStrokeWidthLarge: Dp
    val radioRadiusLarge: Dp
    val radioMarginLarge: Dp

    //Elevation
    val tabElevation: Dp

    //Layout
    val heightNormal: Dp
    val widthNormal: Dp
    val textSizeNormal: Dp
    val paddingStartNormal: Dp

    val heightLarge: Dp
    val widthLarge: Dp
    val corRadiusLarge: Dp
    val textSizeLarge: Dp
    val paddingStartLarge: Dp
    /**
     * height and textSize have no Normal or Large suffix and are filled separately. textSize uses
     * the same inputs as textSizeLarge, while height differs from heightLarge only in its tablet
     * constant.
     */
    val height: Dp
    val textSize: Dp
}

@Composable
fun rememberVoiceItemDimens(): VoiceItemDimens {
    //Radio select
    val radioStrokeWidthNormal: Dp = 0.012f.fromConstant(tablet = 0.019f)
    val radioRadiusNormal: Dp = 0.096f.fromConstant(tablet = 0.154f)
    val radioMarginNormal: Dp = 0.014f.fromConstantWidth(tablet = 0.014f)

    val radioStrokeWidthLarge: Dp = 0.01f.fromConstant(tablet = 0.019f)
    val radioRadiusLarge: Dp = 0.011f.fromConstantWidth(tablet = 0.0114f)
    val radioMarginLarge: Dp = 0.00439f.fromConstantWidth(tablet = 0.0043f)

    val tabElevation: Dp = 0.011f.fromConstantWidth(tablet = 0.0114f)

    //Layout
    val heightNormal: Dp = 0.035f.fromConstant(tablet = 0.054f)
    val widthNormal: Dp = 0.0256f.fromConstantWidth(tablet = 0.0259f)
    // Font sizes come from getSizeFontFromConstant rather than the extension helpers, and the
    // weight passed here is one of the inputs to the size.
    val textSizeNormal: Dp =
        ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.024f, 0.038f)
    val paddingStartNormal: Dp = 0.007f.fromConstant(tablet = 0.007f)

    val heightLarge: Dp = 0.035f.fromConstant(tablet = 0.054f)
    val widthLarge: Dp = 0.0256f.fromConstantWidth(tablet = 0.0259f)
    val corRadiusLarge : Dp = 0.035f.fromConstant(tablet = 0.056f)
    val textSizeLarge: Dp =
        ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.026f, 0.038f)
    val paddingStartLarge: Dp = 0.019f.fromConstantWidth(tablet = 0.015f)

    val height = 0.035f.fromConstant(tablet = 0.056f)
    val textSize =
        ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.026f, 0.038f)

    // Keyed on all eighteen values: while every key equals its previous value, the same
    // VoiceItemDimensImpl is returned, and a change to any one builds a new instance. The class
    // does not override equals, so a new instance compares unequal to the old one. Any new field
    // must also be added as a key here, or changes to it are ignored.
    return remember(
        radioStrokeWidthNormal,
        radioRadiusNormal,
        radioMarginNormal,
        radioStrokeWidthLarge,
        radioRadiusLarge,
        radioMarginLarge,
        tabElevation,
        heightNormal,
        widthNormal,
        textSizeNormal,
        paddingStartNormal,
        heightLarge,
        widthLarge,
        corRadiusLarge,
        textSizeLarge,
        paddingStartLarge,
        height,
        textSize
    ) {
        VoiceItemDimensImpl(
            radioStrokeWidthNormal = radioStrokeWidthNormal,
            radioRadiusNormal = radioRadiusNormal,
            radioMarginNormal = radioMarginNormal,
            radioStrokeWidthLarge = radioStrokeWidthLarge,
            radioRadiusLarge = radioRadiusLarge,
            radioMarginLarge = radioMarginLarge,
            tabElevation = tabElevation,
            heightNormal = heightNormal,
            widthNormal = widthNormal,
            textSizeNormal = textSizeNormal,
            paddingStartNormal = paddingStartNormal,
            heightLarge = heightLarge,
            widthLarge = widthLarge,
            corRadiusLarge = corRadiusLarge,
            textSizeLarge = textSizeLarge,
            paddingStartLarge = paddingStartLarge,
            height = height,
            textSize = textSize
        )
    }
}

@Immutable
private class VoiceItemDimensImpl(
    //Radio select
    override val radioStrokeWidthNormal: Dp,
    override val radioRadiusNormal: Dp,
    override val radioMarginNormal: Dp,

    override val radioStrokeWidthLarge: Dp,
    override val radioRadiusLarge: Dp,
    override val radioMarginLarge: Dp,

    //Elevation
    override val tabElevation: Dp,

    //Layout
    override val heightNormal: Dp,
    override val widthNormal: Dp,
    override val textSizeNormal: Dp,
    override val paddingStartNormal: Dp,

    override val heightLarge: Dp,
    override val widthLarge: Dp,
    override val corRadiusLarge: Dp,
    override val textSizeLarge: Dp,
    override val paddingStartLarge: Dp,
    override val height: Dp,
    override val textSize: Dp
) : VoiceItemDimens

/**
 * Because this is a static local, replacing the provided value recomposes everything under the
 * provider, not only the readers. A read with no provider runs this lambda, which throws
 * IllegalStateException.
 */
val LocalVoiceItemDimens = staticCompositionLocalOf<VoiceItemDimens> {
    error("VoiceItemDimens is not provided")
}
