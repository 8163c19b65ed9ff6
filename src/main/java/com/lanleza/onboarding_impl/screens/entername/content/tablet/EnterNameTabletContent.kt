/*
 * Lays out the enter-name step for tablets, with a text block and a name input side by side in
 * landscape or stacked in portrait. Both blocks are created once as movable content inside a
 * LookaheadScope. When isLandscape flips, the same composition moves between the Row and the
 * Column instead of being rebuilt. The input block reads the latest parameters through
 * rememberUpdatedState holders, so the remembered lambda can stay fixed while the values and
 * callbacks change.
 */
package com.lanleza.onboarding_impl.screens.entername.content.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.onboarding_impl.components.EnterNameInput
import com.lanleza.onboarding_impl.components.OnboardingTabletTexts

/**
 * Enter-name screen content for tablet and landscape layouts.
 *
 * The entire screen is wrapped in a [LookaheadScope].
 */
@Composable
fun EnterNameTabletContent(
    isLandscape: Boolean,
    childName: String?,
    localeCode: String,
    showLocaleError: Boolean,
    shakeTrigger: Int,
    focusRequester: FocusRequester,
    onChildNameChanged: (String) -> Unit,
    onErrorTimeout: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The inputBlock lambda below is remembered without keys and never recreated, so on its own it
    // would keep the values from the first call. Reading these State delegates inside it returns
    // the current childName, flags, focus requester and callbacks on every recomposition.
    val currentChildName by rememberUpdatedState(childName)
    val currentLocaleCode by rememberUpdatedState(localeCode)
    val currentShowLocaleError by rememberUpdatedState(showLocaleError)
    val currentShakeTrigger by rememberUpdatedState(shakeTrigger)
    val currentFocusRequester by rememberUpdatedState(focusRequester)
    val currentOnChildNameChanged by rememberUpdatedState(onChildNameChanged)
    val currentOnErrorTimeout by rememberUpdatedState(onErrorTimeout)
    val currentOnDone by rememberUpdatedState(onDone)

    LookaheadScope {
        // Movable so both blocks keep their state when the layout switches between Row and Column
        val textBlock = remember {
            // The Boolean is supplied at each call site, true in the Row and false in the Column,
            // so the texts can adapt to orientation while keeping the same movable slot.
            movableContentOf { isLandscapeLayout: Boolean ->
                TextBlock(isLandscape = isLandscapeLayout)
            }
        }
        // This takes no parameters; every value comes from the current* delegates, which is why a
        // keyless remember is enough.
        val inputBlock = remember {
            movableContentOf {
                InputBlock(
                    childName = currentChildName,
                    localeCode = currentLocaleCode,
                    showLocaleError = currentShowLocaleError,
                    shakeTrigger = currentShakeTrigger,
                    focusRequester = currentFocusRequester,
                    onNameChanged = currentOnChildNameChanged,
                    onErrorTimeout = currentOnErrorTimeout,
                    onDone = currentOnDone,
                )
            }
        }

        // Only one branch is composed at a time, and each branch calls each block exactly once, so
        // switching orientation moves the two blocks rather than composing new copies.
        if (isLandscape) {
            // ── Landscape: text on the left, input slot on the right ──────────────────────────
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 183.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both halves use weight 1f, so they split the width left after the 183.dp side
                // padding and the 40.dp spacer. For example, a 1280dp row leaves 1280 − 366 − 40 =
                // 874dp, which gives 437dp to each half.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    textBlock(true)
                }

                Spacer(Modifier.width(40.dp))

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    inputBlock()
                }
            }
        } else {
            // ── Portrait tablet: text at top, input centred ───────────────────────────────────
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                textBlock(false)

                // In portrait the text block takes its natural height, and this weighted Box fills
                // the remaining height so the input sits centred in that space.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    inputBlock()
                }
            }
        }
    }
}

/** The step's texts; in landscape [isLandscape] puts them beside the input. */
@Composable
internal fun TextBlock(isLandscape: Boolean) {
    // Only the orientation flag varies here; the title and subtitle are fixed string resources.
    OnboardingTabletTexts(
        title = stringResource(R.string.onboarding_enterName),
        subtitle = stringResource(R.string.onboarding_personalization_childNameHint),
        isLandscape = isLandscape,
    )
}

@Composable
internal fun InputBlock(
    childName: String?,
    localeCode: String,
    showLocaleError: Boolean,
    shakeTrigger: Int,
    focusRequester: FocusRequester,
    onNameChanged: (String) -> Unit,
    onErrorTimeout: () -> Unit,
    onDone: () -> Unit,
) {
    // This always passes isTablet = true and an empty onPositioned, so position reports from the
    // input are ignored on this layout. showLocaleError is forwarded as isWrongLanguage.
    EnterNameInput(
        name = childName,
        localeCode = localeCode,
        isWrongLanguage = showLocaleError,
        shakeTrigger = shakeTrigger,
        focusRequester = focusRequester,
        isTablet = true,
        onPositioned = { },
        childNameChanged = onNameChanged,
        onErrorTimeout = onErrorTimeout,
        onDone = onDone,
    )
}
