/*
 * Renders the onboarding story page step by choosing phone or tablet content from the current
 * device layout and forwarding the gender, the name and the resolveName callback to it. The layout
 * is read again on each composition, so rotating a tablet switches between its portrait and
 * landscape variants.
 */
package com.lanleza.onboarding_impl.screens.storypage

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.gender.model.GenderModel
import com.lanleza.onboarding_impl.screens.storypage.content.phone.StoryPagePhoneContent
import com.lanleza.onboarding_impl.screens.storypage.content.tablet.StoryPageTabletContent
import com.lanleza.onboarding_impl.utils.DeviceLayout
import com.lanleza.onboarding_impl.utils.rememberDeviceLayout

@Composable
internal fun StoryPageStep(
    gender: GenderModel,
    name: String,
    resolveName: (String) -> Pair<String, String>,
    onScrollShown: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val deviceLayout = rememberDeviceLayout()
    when (deviceLayout) {
        DeviceLayout.Phone -> StoryPagePhoneContent(
            gender = gender,
            name = name,
            resolveName = resolveName,
            onScrollShown = onScrollShown,
            modifier = modifier,
        )
        // Both tablet layouts share one composable, and the landscape case is told apart only by
        // the isLandscape flag.
        DeviceLayout.TabletPortrait,
        DeviceLayout.TabletLandscape -> StoryPageTabletContent(
            isLandscape = deviceLayout.isLandscape,
            gender = gender,
            name = name,
            resolveName = resolveName,
            modifier = modifier,
        )
    }
}
