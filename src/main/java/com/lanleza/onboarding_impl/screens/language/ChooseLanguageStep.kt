/*
 * A Compose onboarding step that shows a language picker and reports the user's choice. It reads
 * ChooseLanguageViewModel's state, picks phone or tablet content by device layout, and sends every
 * selection, scroll position and scrolling flag back to the view model as events. The parent asks
 * to continue by changing continueClickTrigger. The step then confirms the selected language with
 * the view model and calls onContinueReady.
 */
package com.lanleza.onboarding_impl.screens.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.onboarding_impl.screens.language.content.phone.ChooseLanguagePhoneContent
import com.lanleza.onboarding_impl.screens.language.content.tablet.ChooseLanguageTabletContent
import com.lanleza.onboarding_impl.screens.language.viewmodel.ChooseLanguageViewModel
import com.lanleza.onboarding_impl.screens.language.viewmodel.model.ChooseLanguageEvent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

@Composable
fun ChooseLanguageStep(
    languageStepLocale: String,
    continueClickTrigger: Int,
    onLanguageSelected: (SupportLanguages) -> Unit,
    onContinueReady: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: ChooseLanguageViewModel = hiltViewModel()
    val viewState by viewModel.viewStates().collectAsState()
    val layout = rememberDeviceLayout()
    // Until the view model emits a state, the list is empty, the scroll index is 0 and text uses
    // the locale passed in as languageStepLocale.
    val languages = viewState?.languages.orEmpty()
    val selectedLanguage = viewState?.selectedLanguage
    val scrollIndex = viewState?.scrollIndex ?: 0
    val confirmedLocaleCode = viewState?.confirmedLocaleCode ?: languageStepLocale
    val locale = Locale(confirmedLocaleCode)

    // Keyed on Unit, so it runs once each time the step enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.obtainEvent(ChooseLanguageEvent.RefreshFromSavedLocale)
    }

    // Continue is ignored while the language list is still scrolling.
    LaunchedEffect(continueClickTrigger) {
        // Zero is treated as "never clicked", so nothing happens on first composition. Each later
        // new value, such as going from 1 to 2, counts as one click.
        if (continueClickTrigger == 0) return@LaunchedEffect
        // Reads the latest state directly, because this effect restarts only when the trigger
        // changes, not when scrolling starts or stops.
        val state = viewModel.viewStates().value
        // Only a true flag blocks. Null or false lets the click through, and a blocked click is
        // not retried once scrolling ends.
        if (state?.isScrolling != true) {
            // With no selection the click is dropped and onContinueReady is not called.
            val resolved = selectedLanguage ?: return@LaunchedEffect
            viewModel.obtainEvent(
                ChooseLanguageEvent.Continue(
                    SupportLanguages.from(resolved.code)
                )
            )
            onContinueReady()
        }
    }

    when (layout) {
        DeviceLayout.Phone -> {
            // Both layouts get the same callbacks. A selection updates the view model and also
            // tells the parent, mapping the language code through SupportLanguages.from.
            ChooseLanguagePhoneContent(
                languages = languages,
                selectedLanguage = selectedLanguage,
                scrollIndex = scrollIndex,
                stepLocale = locale,
                onLanguageSelected = { language ->
                    viewModel.obtainEvent(ChooseLanguageEvent.SelectLanguage(language))
                    onLanguageSelected(SupportLanguages.from(language.code))
                },
                onScrollIndexChanged = { index ->
                    viewModel.obtainEvent(ChooseLanguageEvent.ScrollIndexChanged(index))
                },
                onScrollInProgressChanged = { isScrolling ->
                    viewModel.obtainEvent(ChooseLanguageEvent.ScrollStateChanged(isScrolling))
                },
                modifier = modifier,
            )
        }

        DeviceLayout.TabletPortrait, DeviceLayout.TabletLandscape -> {
            ChooseLanguageTabletContent(
                isLandscape = layout.isLandscape,
                languages = languages,
                selectedLanguage = selectedLanguage,
                scrollIndex = scrollIndex,
                stepLocale = locale,
                onLanguageSelected = { language ->
                    viewModel.obtainEvent(ChooseLanguageEvent.SelectLanguage(language))
                    onLanguageSelected(SupportLanguages.from(language.code))
                },
                onScrollIndexChanged = { index ->
                    viewModel.obtainEvent(ChooseLanguageEvent.ScrollIndexChanged(index))
                },
                onScrollInProgressChanged = { isScrolling ->
                    viewModel.obtainEvent(ChooseLanguageEvent.ScrollStateChanged(isScrolling))
                },
                modifier = modifier,
            )
        }
    }
}
