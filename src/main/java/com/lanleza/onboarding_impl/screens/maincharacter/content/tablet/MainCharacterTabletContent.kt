/*
 * Fills the shared tablet image step with the main character illustration, title and subtitle. The
 * orientation layout and everything else come from OnboardingTabletImageStep. The step takes no
 * continue callback, because the host tracks this route and moves on from it itself.
 */
package com.lanleza.onboarding_impl.screens.maincharacter.content.tablet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as StringR
import com.lanleza.onboarding_impl.components.OnboardingTabletImageStep

@Composable
internal fun MainCharacterTabletContent(isLandscape: Boolean, modifier: Modifier = Modifier) {
    OnboardingTabletImageStep(
        painter = painterResource(R.drawable.ic_tablet_onboarding_story),
        imageDescription = stringResource(StringR.string.onboarding_mainCharacterIllustration),
        title = stringResource(StringR.string.onboarding_childMainCharacter),
        subtitle = stringResource(StringR.string.onboarding_childMainCharacter_subtitle),
        isLandscape = isLandscape,
        modifier = modifier,
    )
}
