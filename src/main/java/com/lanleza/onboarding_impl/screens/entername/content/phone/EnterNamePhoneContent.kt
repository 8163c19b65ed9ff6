/*
 * Lays out the phone version of the enter-name onboarding step. A title, a hint subtitle and the
 * name input are stacked from the top and centred horizontally inside ScrollableFadeContainer. The
 * layout holds no state of its own. The caller supplies the current name, locale code, error flag,
 * shake counter and focus requester, and receives name edits, error timeouts and the done action
 * through callbacks that go to the input unchanged.
 */
package com.lanleza.onboarding_impl.screens.entername.content.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.onboarding_impl.components.EnterNameInput
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer

/**
 * The caller's modifier is applied only to the outer container, with fillMaxSize added. The inner
 * Column starts from a fresh Modifier.
 */
@Composable
internal fun EnterNamePhoneContent(
    childName: String,
    localeCode: String,
    showLocaleError: Boolean,
    shakeTrigger: Int,
    focusRequester: FocusRequester,
    onChildNameChanged: (String) -> Unit,
    onErrorTimeout: () -> Unit,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ScrollableFadeContainer(
        modifier = modifier.fillMaxSize(),
    ) {
        // The Column also fills the whole size, and Arrangement.Top packs the title, subtitle and
        // input at the top instead of spreading them out.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both texts come from string resources, so they follow the app's current resource
            // configuration.
            OnboardingTitle(
                text = stringResource(R.string.onboarding_enterName),
            )

            OnboardingSubtitle(
                text = stringResource(R.string.onboarding_personalization_childNameHint),
            )

            // onPositioned gets an empty lambda, so this layout ignores the input's
            // position. showLocaleError and shakeTrigger are passed through unchanged, and the
            // input decides how to show them.
            EnterNameInput(
                name = childName,
                localeCode = localeCode,
                focusRequester = focusRequester,
                isWrongLanguage = showLocaleError,
                shakeTrigger = shakeTrigger,
                childNameChanged = onChildNameChanged,
                onPositioned = { },
                onErrorTimeout = onErrorTimeout,
                onDone = onDone,
            )
        }
    }
}
