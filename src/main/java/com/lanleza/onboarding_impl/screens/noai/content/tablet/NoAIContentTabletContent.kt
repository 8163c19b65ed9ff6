/*
 * Fills the shared tablet image step with the noAi illustration, title and subtitle, passing
 * orientation and modifier straight through. It takes no callbacks, because the host tracks this
 * route's completion and moves to the next one when Continue is pressed.
 */
package com.lanleza.onboarding_impl.screens.noai.content.tablet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR
import com.lanleza.onboarding_impl.components.OnboardingTabletImageStep

@Composable
fun NoAIContentTabletContent(isLandscape: Boolean, modifier: Modifier = Modifier) {
    OnboardingTabletImageStep(
        painter = painterResource(R.drawable.image_onbording_no_ai),
        imageDescription = stringResource(ResourcesR.string.onboarding_noAiIllustration),
        title = stringResource(ResourcesR.string.onboarding_noAiContent),
        subtitle = stringResource(ResourcesR.string.onboarding_realPeopleContent),
        isLandscape = isLandscape,
        modifier = modifier,
    )
}
