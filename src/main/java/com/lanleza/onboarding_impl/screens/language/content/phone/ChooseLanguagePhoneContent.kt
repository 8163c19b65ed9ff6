/*
 * Lays out the phone version of the language-choice step as a top-aligned column: a title, a
 * subtitle, a fixed gap and then the language picker. Both texts are looked up through
 * getStringForLocale with the stepLocale the caller passes in, not just the context's default.
 * Selection, scroll position and scroll activity are not held here. They arrive as parameters and
 * leave through the three callbacks, so the caller owns that state and feeds it back on
 * recomposition.
 */
package com.lanleza.onboarding_impl.screens.language.content.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.intl.Locale

import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model.LanguageItemModel
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.getStringForLocale
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.OnboardingLanguagePickerTablet
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle

@Composable
internal fun ChooseLanguagePhoneContent(
    languages: List<LanguageItemModel>,
    selectedLanguage: LanguageItemModel?,
    scrollIndex: Int,
    stepLocale: Locale,
    onLanguageSelected: (LanguageItemModel) -> Unit,
    onScrollIndexChanged: (Int) -> Unit,
    onScrollInProgressChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The value from ScaleManager is used only as the height of the Spacer between the subtitle
    // and the picker.
    val spacing = ScaleManager.fromConstantPortrait(0.04f)

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both strings are resolved on every recomposition with stepLocale, so a new stepLocale
        // changes the title and subtitle without any state held in this function.
        OnboardingTitle(
            text = context.getStringForLocale(R.string.onboarding_chooseLanguage, stepLocale)
        )
        OnboardingSubtitle(
            text = context.getStringForLocale(R.string.onboarding_changeAnytimeSettings, stepLocale)
        )
        Spacer(modifier = Modifier.height(spacing))
        // The picker gets the caller's scrollIndex as its initial index and reports changes back
        // through onScrollIndexChanged. Modifier.weight(1f) lets it take all the column height
        // left after the title, subtitle and spacer.
        OnboardingLanguagePickerTablet(
            languages = languages,
            selectedLanguage = selectedLanguage,
            initialScrollIndex = scrollIndex,
            onLanguageSelected = onLanguageSelected,
            onScrollIndexChanged = onScrollIndexChanged,
            onScrollInProgressChanged = onScrollInProgressChanged,
            modifier = Modifier.weight(1f)
        )
    }
}
