/*
 * Supplies the voices menu sizes as one VoicesMenuDimens object through composition, following the
 * same pattern as the voice item sizes. rememberVoicesMenuDimens computes its values on every call
 * from pairs of constants through ScaleManager and bundles them in a private VoicesMenuDimensImpl
 * held by remember. Unlike the item sizes, one value branches on the device type directly and is
 * derived from another computed Dp. Readers get the object from LocalVoicesMenuDimens, and a read
 * without a provider throws.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.components.menu.dimens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager.Companion.fromConstant
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager.Companion.fromConstantWidth

@Stable
interface VoicesMenuDimens {
    //Element dimens
    val elPaddingHorizontal: Dp

    //Emotion selector
    val messageStartCenterTop: Dp
    val messageTextSize: Dp
    val buttonWidth: Dp
    val width: Dp
    val horizontalMargin: Dp
    val contentSpacing: Dp
    val itemSpacing: Dp
    val height: Dp
    val horizontalPadding: Dp
    val verticalPadding: Dp
    val titleTextSize: Dp
    val textSize: Dp
    val subtitleTextSize: Dp

    //Indicator emotion
    val indicatorSpacing: Dp
    val pageSize: Dp
    val indicatorWidth: Dp
    val indicatorWidthSelected: Dp
    val horizontalSpacing: Dp

    //Voice dialog
    val dialogWidth: Dp
    val dialogContentHeight: Dp
    val dialogShadowElevation: Dp

    val cancelTextSize: Dp
    val cancelIconSize: Dp
    val cancelSpacing: Dp

    val voiceSelectorTextSize: Dp

    val achievementTextSize: Dp
}

@Composable
fun rememberVoicesMenuDimens(): VoicesMenuDimens {
    //Element dimens
    val elPaddingHorizontalNormal: Dp = 0.495f.fromConstant(tablet = 0.594f)
    // On tablets the large padding is 1.07 times the normal one, using the Float-times-Dp operator
    // from the times import; for example, a normal padding of 200.dp gives 214.dp. On other
    // devices it has its own width-based constant and does not follow the normal padding.
    val elPaddingHorizontalLarge = when (ScaleManager.isTabletDevice()) {
            true -> 1.07f * elPaddingHorizontalNormal
            false -> 0.398f.fromConstantWidth(tablet = 0.391f)
        }

    //Emotion selector
    val messageStartCenterTop = 0.039f.fromConstantWidth(tablet = 0.038f)
    val messageTextSize = 0.024f.fromConstant(tablet = 0.038f)
    val buttonWidth = 0.3f.fromConstant(tablet = 0.48f)
    val width = 0.0025f.fromConstantWidth(tablet = 0.0028f)
    val horizontalMargin = 0.01f.fromConstant(tablet = 0.016f)
    val contentSpacing = 0.007f.fromConstant(tablet = 0.012f)
    val itemSpacing = 0.01f.fromConstant(tablet = 0.016f)
    // height and pageSize are built from the same two constants, so they start out equal even
    // though they are separate fields.
    val height = 0.004f.fromConstant(tablet = 0.012f)
    val horizontalPadding = 0.013f.fromConstant(tablet = 0.009f)
    val verticalPadding = 0.032f.fromConstant(tablet = 0.052f)
    // These three text sizes use getSizeFontFromConstant with a weight. messageTextSize,
    // cancelTextSize, voiceSelectorTextSize and achievementTextSize use plain fromConstant and are
    // not given a font weight.
    val titleTextSize =
        ScaleManager.getSizeFontFromConstant(FontWeight.Bold, 0.038f, 0.047f)
    val textSize =
        ScaleManager.getSizeFontFromConstant(FontWeight.SemiBold, 0.026f, 0.038f)
    val subtitleTextSize =
        ScaleManager.getSizeFontFromConstant(FontWeight.Medium, 0.029f, 0.046f)

    //Indicators
    val indicatorSpacing = 0.008f.fromConstant(tablet = 0.016f)
    val pageSize =  0.004f.fromConstant(tablet = 0.012f)
    val indicatorWidth = 0.011f.fromConstant(tablet = 0.02f)
    val indicatorWidthSelected = 0.015f.fromConstantWidth(tablet = 0.013f)
    val horizontalSpacing = 0.054f.fromConstant(tablet = 0.087f)

    //Voice dialog
    val dialogWidth = 0.017f.fromConstant(tablet = 0.027f)
    val dialogContentHeightNormal =  0.277f.fromConstant(tablet = 0.442f)
    val dialogShadowElevation = 0.017f.fromConstant(tablet = 0.027f)

    val cancelTextSize =
        0.02f.fromConstant(tablet = 0.016f)
    val cancelIconSize = 0.007f.fromConstant(tablet = 0.012f)
    val cancelSpacing = 0.012f.fromConstant(tablet = 0.012f)

    val voiceSelectorTextSize =
        0.012f.fromConstant(tablet = 0.012f)

    val achievementTextSize =
        0.022f.fromConstant(tablet = 0.027f)

    // Keyed on all 28 computed values, including elPaddingHorizontalLarge, and the same instance
    // is returned until any key changes. A value left out of the keys would be ignored when it
    // changes, and the old instance would be kept.
    return remember(
        elPaddingHorizontalNormal,
        elPaddingHorizontalLarge,
        messageStartCenterTop,
        messageTextSize,
        buttonWidth,
        width,
        horizontalMargin,
        contentSpacing,
        itemSpacing,
        height,
        horizontalPadding,
        verticalPadding,
        titleTextSize,
        textSize,
        subtitleTextSize,
        indicatorSpacing,
        pageSize,
        indicatorWidth,
        indicatorWidthSelected,
        horizontalSpacing,
        dialogWidth,
        dialogContentHeightNormal,
        dialogShadowElevation,
        cancelTextSize,
        cancelIconSize,
        cancelSpacing,
        voiceSelectorTextSize,
        achievementTextSize
    ) {
        // Local names are mapped to interface names here: elPaddingHorizontalNormal becomes
        // elPaddingHorizontal, and dialogContentHeightNormal becomes dialogContentHeight.
        VoicesMenuDimensImpl(
            elPaddingHorizontal = elPaddingHorizontalNormal,
            elPaddingHorizontalLarge = elPaddingHorizontalLarge,
            messageStartCenterTop = messageStartCenterTop,
            messageTextSize = messageTextSize,
            buttonWidth = buttonWidth,
            width = width,
            horizontalMargin = horizontalMargin,
            contentSpacing = contentSpacing,
            itemSpacing = itemSpacing,
            height = height,
            horizontalPadding = horizontalPadding,
            verticalPadding = verticalPadding,
            titleTextSize = titleTextSize,
            textSize = textSize,
            subtitleTextSize = subtitleTextSize,
            indicatorSpacing = indicatorSpacing,
            pageSize = pageSize,
            indicatorWidth = indicatorWidth,
            indicatorWidthSelected = indicatorWidthSelected,
            horizontalSpacing = horizontalSpacing,
            dialogWidth = dialogWidth,
            dialogContentHeight = dialogContentHeightNormal,
            dialogShadowElevation = dialogShadowElevation,
            cancelTextSize = cancelTextSize,
            cancelIconSize = cancelIconSize,
            cancelSpacing = cancelSpacing,
            voiceSelectorTextSize = voiceSelectorTextSize,
            achievementTextSize = achievementTextSize
        )
    }
}

/**
 * elPaddingHorizontalLarge is a plain val rather than an override because VoicesMenuDimens does
 * not declare it. Code that holds only the interface type cannot read it.
 */
@Immutable
private class VoicesMenuDimensImpl(
    //Bottom sheet
    override val elPaddingHorizontal: Dp,
    //Large screen
    val elPaddingHorizontalLarge: Dp,

    //Emotion selector
    override val messageStartCenterTop: Dp,
    override val messageTextSize: Dp,
    override val buttonWidth: Dp,
    override val width: Dp,
    override val horizontalMargin: Dp,
    override val contentSpacing: Dp,
    override val itemSpacing: Dp,
    override val height: Dp,
    override val horizontalPadding: Dp,
    override val verticalPadding: Dp,
    override val titleTextSize: Dp,
    override val textSize: Dp,
    override val subtitleTextSize: Dp,

    override val indicatorSpacing: Dp,
    override val pageSize: Dp,
    override val indicatorWidth: Dp,
    override val indicatorWidthSelected: Dp,
    override val horizontalSpacing: Dp,

    //Voice dialog
    override val dialogWidth: Dp,
    override val dialogContentHeight: Dp,
    override val dialogShadowElevation: Dp,

    override val cancelTextSize: Dp,
    override val cancelIconSize: Dp,
    override val cancelSpacing: Dp,

    override val voiceSelectorTextSize: Dp,

    override val achievementTextSize: Dp,

    ) : VoicesMenuDimens

/**
 * This is a static local, so changing the provided instance recomposes the whole subtree under its
 * provider. A read with no provider throws IllegalStateException from error.
 */
val LocalVoicesMenuDimens = staticCompositionLocalOf<VoicesMenuDimens> {
    error("VoicesMenuDimens is not provided")
}
