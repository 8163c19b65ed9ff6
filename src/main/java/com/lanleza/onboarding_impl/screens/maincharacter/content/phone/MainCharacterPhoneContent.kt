/*
 * Lays out the phone version of the main-character onboarding page: an illustration, then a title,
 * then a subtitle, stacked from the top and centred horizontally. The column sits inside
 * ScrollableFadeContainer, which receives the caller's onScrollShown and modifier. Image height
 * and top padding come from ScaleManager.fromConstantPortrait.
 */
package com.lanleza.onboarding_impl.screens.maincharacter.content.phone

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
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as StringR
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.OnboardingImage
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer

@Composable
internal fun MainCharacterPhoneContent(
    onScrollShown: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val topImagePadding = ScaleManager.fromConstantPortrait(0.058f)
    // Padding is chained after height, so the top padding falls inside this fixed height and
    // shrinks the drawn image rather than adding space above it.
    val imageHeight = ScaleManager.fromConstantPortrait(0.407f)

    // The caller's modifier goes on this container, not the inner column, so outside sizing and
    // placement apply to the scrolling area.
    ScrollableFadeContainer(
        modifier = modifier.fillMaxSize(),
        onScrollShown = onScrollShown
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OnboardingImage(
                painter = painterResource(R.drawable.image_onboarding_character),
                contentDescription = stringResource(StringR.string.onboarding_mainCharacterIllustration),
                modifier = Modifier
                    .height(imageHeight)
                    .padding(top = topImagePadding)
            )

            // Title and subtitle follow the image in declaration order, with no spacing set here.
            OnboardingTitle(
                text = stringResource(id = StringR.string.onboarding_childMainCharacter)
            )

            OnboardingSubtitle(
                text = stringResource(id = StringR.string.onboarding_childMainCharacter_subtitle)
            )
        }
    }
}
