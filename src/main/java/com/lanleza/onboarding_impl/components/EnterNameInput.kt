/*
 * Draws a centred, rounded single-line text field whose text belongs to the caller: it arrives as
 * name and leaves through childNameChanged, and a local TextFieldValue keeps only the cursor. When
 * shakeTrigger changes to a nonzero value, a coroutine shows an error message at full opacity,
 * shakes the box sideways, waits, fades the message out and then calls onErrorTimeout. While
 * isWrongLanguage is true, the typed text is drawn transparent and the message sits over it in the
 * same place. On tablets, sizes and typography are fixed; otherwise they come from ScaleManager
 * fractions.
 */
package com.lanleza.onboarding_impl.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textFieldBackgroundColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textFieldColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textFieldShadowColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.resources.R

import kotlin.math.roundToInt
import kotlinx.coroutines.delay

/**
 * A null name is treated as empty text. Only changes to shakeTrigger restart the error sequence,
 * and the value 0 never starts it.
 */
@Composable
fun EnterNameInput(
    name: String?,
    localeCode: String,
    isWrongLanguage: Boolean,
    shakeTrigger: Int,
    focusRequester: FocusRequester,
    isTablet: Boolean = false,
    onPositioned: (LayoutCoordinates) -> Unit,
    childNameChanged: (String) -> Unit,
    onErrorTimeout: () -> Unit,
    onDone: () -> Unit = {}
) {
    // The value is remembered so the selection survives recomposition. It starts empty and is
    // replaced by the check below on the first composition if name is non-empty.
    var textState by remember { mutableStateOf(TextFieldValue("")) }
    val currentName = name.orEmpty()

    // Keep the field in sync with the external name, cursor placed at the end
    if (currentName != textState.text) {
        // This runs during composition. For example, name "Ann" while the field holds "An" gives
        // selection 3. When the caller passes back the text from onValueChange, the texts match
        // and the user's own selection is kept; any other name overwrites what was typed.
        textState = TextFieldValue(
            text = currentName,
            selection = TextRange(currentName.length)
        )
    }

    // This drives only the error Text's opacity and is changed only by the effect below.
    val errorAlpha = remember { Animatable(0f) }
    // This is a horizontal offset in pixels, rounded to Int where it is applied.
    val shakeOffset = remember { Animatable(0f) }

    // Shows the error, shakes the field, then fades the error out after a pause
    LaunchedEffect(shakeTrigger) {
        // Because the effect is keyed on shakeTrigger, a new value cancels a sequence that is
        // still running and starts again.
        if (shakeTrigger != 0) {
            // Snapping rather than animating makes the message appear at once and puts the field
            // back at centre, even if an earlier run was cancelled mid-shake.
            errorAlpha.snapTo(1f)
            shakeOffset.snapTo(0f)
            val keyframes = listOf(-24f, 24f, -16f, 16f, -8f, 8f, 0f)
            for (offset in keyframes) {
                // Each animateTo suspends until it finishes, so the seven 50 ms steps run one
                // after another, about 350 ms in all, and swing ±24, ±16 and ±8 before ending at
                // 0.
                shakeOffset.animateTo(
                    targetValue = offset,
                    animationSpec = tween(durationMillis = 50, easing = LinearEasing)
                )
            }
            delay(3000)
            errorAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(durationMillis = 500, easing = LinearEasing)
            )
            // This is reached only after the fade completes. If the trigger changes or the
            // composable leaves composition first, the coroutine is cancelled and this call is
            // skipped.
            onErrorTimeout()
        }
    }

    // This is non-null only on tablets, and the null checks below use it to choose between tablet
    // typography and scaled headlineLarge.
    val tabletTextStyle = if (isTablet) TabletTypography.labelXLargeMedium else null

    val enterNameHeight = if (isTablet) 56.dp else ScaleManager.fromConstantPortrait(0.065f)
    val enterNamePaddingTop = if (isTablet) 0.dp else ScaleManager.fromConstantPortrait(0.063f)
    val enterNamePaddingBottom = if (isTablet) 0.dp else ScaleManager.fromConstantPortrait(0.01f)
    val enterNamePaddingStartEnd = if (isTablet) 0.dp else ScaleManager.fromConstantWidthPortrait(0.118f)
    // The font size is carried as dp and turned back into sp with .value.sp below, so 18 becomes
    // 18.sp. On tablets it is never read.
    val enterNameTextSize = if (isTablet) 0.dp else ScaleManager.getSizeFontFromConstantPortrait(
        FontWeight.Normal,
        0.032f
    ).dp
    // The phone width is 11.5 times the height: a 50.dp height gives 575.dp.
    val enterNameWidth = if (isTablet) 480.dp else enterNameHeight * 11.5f

    // Modifier order matters. The first padding is an outer margin outside the shadow, the offset
    // then moves the shadow and background together, and the last padding insets only the content.
    // A 999.dp radius exceeds half of 56.dp, which gives a pill shape.
    Box(
        modifier = Modifier
            .padding(
                start = enterNamePaddingStartEnd,
                top = enterNamePaddingTop,
                end = enterNamePaddingStartEnd,
                bottom = enterNamePaddingBottom
            )
            .offset { IntOffset(shakeOffset.value.roundToInt(), 0) }
            .then(if (isTablet) Modifier.widthIn(max = 480.dp) else Modifier.width(enterNameWidth))
            .height(enterNameHeight)
            .shadow(
                elevation = 5.dp,
                shape = RoundedCornerShape(if (isTablet) 999.dp else 33.dp),
                spotColor = textFieldShadowColor,
                ambientColor = textFieldShadowColor
            )
            .background(
                color = textFieldBackgroundColor,
                shape = RoundedCornerShape(if (isTablet) 999.dp else 33.dp)
            )
            .padding(horizontal = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The placeholder uses textFieldColor at half alpha.
        val placeholderStyle = if (tabletTextStyle != null) {
            tabletTextStyle.copy(
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = true),
                color = textFieldColor.copy(alpha = 0.5f)
            )
        } else {
            MaterialTheme.typography.headlineLarge.copy(
                color = textFieldColor.copy(alpha = 0.5f),
                textAlign = TextAlign.Center,
                fontSize = enterNameTextSize.value.sp
            )
        }

        // It is hidden while the error shows so it does not overlap the message.
        if (textState.text.isEmpty() && !isWrongLanguage) {
            Text(
                text = stringResource(R.string.onboarding_nameHint),
                modifier = Modifier.fillMaxWidth(),
                style = placeholderStyle,
            )
        }

        // While the error shows, the text stays in the field with its value and cursor but is made
        // invisible beneath the message.
        val textStyle = if (tabletTextStyle != null) {
            tabletTextStyle.copy(
                textAlign = TextAlign.Center,
                platformStyle = PlatformTextStyle(includeFontPadding = true),
                color = if (isWrongLanguage) Color.Transparent else textFieldColor
            )
        } else {
            MaterialTheme.typography.headlineLarge.copy(
                textAlign = TextAlign.Center,
                fontSize = enterNameTextSize.value.sp,
                color = if (isWrongLanguage) Color.Transparent else textFieldColor
            )
        }

        // The full value is stored first so the selection updates, and only the text is reported.
        // onPositioned receives the field's coordinates after each layout, and hintLocales passes
        // localeCode to the keyboard as a language hint.
        BasicTextField(
            value = textState,
            onValueChange = { newValue ->
                textState = newValue
                childNameChanged(newValue.text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .onGloballyPositioned(onPositioned),
            textStyle = textStyle,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Done,
                hintLocales = LocaleList(Locale(localeCode))
            ),
            keyboardActions = KeyboardActions(onDone = { onDone() })
        )

        // Placed after the field in the Box, the message draws on top of it. After the fade it
        // stays composed at alpha 0 until the caller sets isWrongLanguage to false.
        if (isWrongLanguage) {
            // This matches the field's text style but with opaque textFieldColor.
            val errorStyle = if (tabletTextStyle != null) {
                tabletTextStyle.copy(
                    textAlign = TextAlign.Center,
                    platformStyle = PlatformTextStyle(includeFontPadding = true),
                    color = textFieldColor
                )
            } else {
                MaterialTheme.typography.headlineLarge.copy(
                    color = textFieldColor,
                    textAlign = TextAlign.Center,
                    fontSize = enterNameTextSize.value.sp
                )
            }
            Text(
                text = stringResource(R.string.settings_wrongLang_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(errorAlpha.value),
                style = errorStyle
            )
        }
    }
}
