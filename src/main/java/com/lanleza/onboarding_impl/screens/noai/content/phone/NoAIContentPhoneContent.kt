/*
 * Lays out the phone version of the no-AI onboarding step: an illustration, a title and a
 * subtitle, stacked from the top and centred. The column sits inside ScrollableFadeContainer, so
 * it can scroll. The image spacing and height come from ScaleManager.fromConstantPortrait rather
 * than fixed dp values.
 */
package com.lanleza.onboarding_impl.screens.noai.content.phone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.OnboardingImage
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer

@Composable
fun NoAIContentPhoneContent(
    onScrollShown: () -> Unit = {},
    modifier: Modifier = Modifier
) {

    // The three Dp sizes are computed again on each composition from portrait constants through
    // ScaleManager; they are not remembered.
    val topImagePaddingTop: Dp = ScaleManager.fromConstantPortrait(0.042f)
    val bottomImagePaddingBottom: Dp = ScaleManager.fromConstantPortrait(0.010f)
    val imageHeight: Dp = ScaleManager.fromConstantPortrait(0.463f)

    // onScrollShown is called once the container shows that the content scrolls.
    ScrollableFadeContainer(
        modifier = modifier.fillMaxSize(),
        onScrollShown = onScrollShown,
    ) {
        // Arrangement.Top packs the items from the top, so any spare height stays below the
        // subtitle.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Padding comes before height in the modifier chain, so the top and bottom padding is
            // added outside the fixed image height rather than taken from it.
            OnboardingImage(
                painter = painterResource(id = R.drawable.image_onbording_no_ai),
                contentDescription = stringResource(id = ResourcesR.string.onboarding_noAiIllustration),
                modifier = Modifier
                    .padding(top = topImagePaddingTop, bottom = bottomImagePaddingBottom)
                    .height(imageHeight)
            )

            OnboardingTitle(
                text = stringResource(id = ResourcesR.string.onboarding_noAiContent)
            )

            OnboardingSubtitle(
                text = stringResource(id = ResourcesR.string.onboarding_realPeopleContent)
            )

        }
    }
}
