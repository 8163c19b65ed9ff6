/*
 * Lays out the tablet language-choice step as a text block and a language picker. They sit side by
 * side in landscape and stacked in portrait. Both blocks are created once as movable content
 * inside a LookaheadScope, so an orientation change moves the same composition from the Row to the
 * Column instead of recreating it. animateBounds on each block then animates the move to its new
 * position and size. Each block reads the caller's latest arguments through rememberUpdatedState
 * holders.
 */
package com.lanleza.onboarding_impl.screens.language.content.tablet

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.getStringForLocale
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.onboarding_impl.components.OnboardingLanguagePickerTablet
import com.lanleza.onboarding_impl.components.OnboardingTabletTexts

/**
 * Shows the text and picker blocks in a landscape Row or a portrait Column. Picker selection,
 * scroll index and scroll activity go straight out through the three callbacks.
 */
@Composable
fun ChooseLanguageTabletContent(
    isLandscape: Boolean,
    languages: List<LanguageItemModel>,
    selectedLanguage: LanguageItemModel?,
    scrollIndex: Int,
    stepLocale: Locale,
    onLanguageSelected: (LanguageItemModel) -> Unit,
    onScrollIndexChanged: (Int) -> Unit,
    onScrollInProgressChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The movable content below is remembered once, so it reads the latest values through these states
    val currentLanguages by rememberUpdatedState(languages)
    val currentSelectedLanguage by rememberUpdatedState(selectedLanguage)
    val currentScrollIndex by rememberUpdatedState(scrollIndex)
    val currentStepLocale by rememberUpdatedState(stepLocale)
    val currentOnLanguageSelected by rememberUpdatedState(onLanguageSelected)
    val currentOnScrollIndexChanged by rememberUpdatedState(onScrollIndexChanged)
    val currentOnScrollInProgressChanged by rememberUpdatedState(onScrollInProgressChanged)
    LookaheadScope {
        // remember has no keys, so the movableContentOf instance keeps its identity across
        // recompositions. If it were rebuilt on recomposition, its composition state would be
        // created anew and lost on every orientation flip.
        val textBlock = remember {
            // The orientation is a lambda parameter rather than a captured state, so each branch
            // below passes its own true or false.
            movableContentOf { isLandscapeLayout: Boolean ->
                ChooseLanguageTextBlock(
                    lookaheadScope = this@LookaheadScope,
                    stepLocale = currentStepLocale,
                    isLandscape = isLandscapeLayout,
                )
            }
        }
        // The picker block takes no parameter because it is the same in both layouts; only its
        // placement differs.
        val pickerBlock = remember {
            movableContentOf {
                ChooseLanguagePickerBlock(
                    lookaheadScope = this@LookaheadScope,
                    languages = currentLanguages,
                    selectedLanguage = currentSelectedLanguage,
                    scrollIndex = currentScrollIndex,
                    onLanguageSelected = currentOnLanguageSelected,
                    onScrollIndexChanged = currentOnScrollIndexChanged,
                    onScrollInProgressChanged = currentOnScrollInProgressChanged,
                )
            }
        }
        // Each branch invokes each movable content exactly once, so when isLandscape flips its
        // state moves to the other branch intact.
        if (isLandscape) {
            // The 183dp side padding leaves the two halves equal widths, because both Boxes use
            // weight 1f around a fixed 40dp gap.
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 183.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    textBlock(true)
                }

                Spacer(modifier = Modifier.width(40.dp))

                // offset moves only where the picker is placed and drawn. The Row still measures
                // and aligns it as if it were unshifted.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        // Shift the picker block slightly downwards.
                        .offset(y = 44.8.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    pickerBlock()
                }
            }
        } else {
            // In portrait the texts stay at the top. The two weight-1f spacers split the leftover
            // height equally, which centres the picker in the space below the texts.
            Column(
                modifier = modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                textBlock(false)

                Spacer(modifier = Modifier.weight(1f))

                pickerBlock()

                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}

/** The language step's texts, in the language being picked. */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun ChooseLanguageTextBlock(lookaheadScope: LookaheadScope, stepLocale: Locale, isLandscape: Boolean) {
    // The title and subtitle are resolved for stepLocale, not the context's own locale, so they
    // follow stepLocale when it changes.
    val context = LocalContext.current
    OnboardingTabletTexts(
        title = context.getStringForLocale(R.string.onboarding_chooseLanguage, stepLocale),
        subtitle = context.getStringForLocale(R.string.onboarding_changeAnytimeSettings, stepLocale),
        isLandscape = isLandscape,
        modifier = Modifier.animateBounds(lookaheadScope),
    )
}

/**
 * Forwards the picker arguments unchanged. scrollIndex is handed over as initialScrollIndex, and
 * position changes come back through onScrollIndexChanged.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun ChooseLanguagePickerBlock(
    lookaheadScope: LookaheadScope,
    languages: List<LanguageItemModel>,
    selectedLanguage: LanguageItemModel?,
    scrollIndex: Int,
    onLanguageSelected: (LanguageItemModel) -> Unit,
    onScrollIndexChanged: (Int) -> Unit,
    onScrollInProgressChanged: (Boolean) -> Unit,
) {
    // animateBounds uses the outer LookaheadScope, so the picker's bounds change is animated when
    // it moves between the Row and the Column.
    OnboardingLanguagePickerTablet(
        languages = languages,
        selectedLanguage = selectedLanguage,
        initialScrollIndex = scrollIndex,
        onLanguageSelected = onLanguageSelected,
        onScrollIndexChanged = onScrollIndexChanged,
        onScrollInProgressChanged = onScrollInProgressChanged,
        modifier = Modifier.animateBounds(lookaheadScope),
    )
}
