/*
 * Builds the phone layout for the notifications onboarding step: an illustration with a mock
 * notification card drawn over its top, followed by a title and subtitle. Every size is computed
 * first from ScaleManager fractions and then used in the layout. The content sits inside
 * ScrollableFadeContainer, which receives onScrollShown as given.
 */
package com.lanleza.onboarding_impl.screens.notifications.content.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.onboarding_impl.components.OnboardingImage
import com.lanleza.onboarding_impl.components.OnboardingSubtitle
import com.lanleza.onboarding_impl.components.OnboardingTitle
import com.lanleza.onboarding_impl.components.ScrollableFadeContainer

/**
 * onScrollShown is only passed on to ScrollableFadeContainer and is never invoked here. The
 * caller's modifier is applied to that container, with fillMaxSize added after it.
 */
@Composable
internal fun NotificationsPhoneContent(
    onScrollShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Horizontal paddings use fromConstantWidthPortrait, while vertical paddings, corner radius
    // and square icon sizes use fromConstantPortrait. Keep that split when adding a dimension, so
    // each value scales with the matching screen axis.
    val imageHeight = ScaleManager.fromConstantPortrait(0.37f)
    val badgeVerticalPadding = ScaleManager.fromConstantPortrait(0.067f)
    val badgeHorizontalPadding = ScaleManager.fromConstantWidthPortrait(0.0687f)
    val badgeCornerRadius = ScaleManager.fromConstantPortrait(0.0305f)
    val badgeContentHorizontalPadding = ScaleManager.fromConstantWidthPortrait(0.0356f)
    val badgeContentVerticalPadding = ScaleManager.fromConstantPortrait(0.01643f)
    val badgeLogoSize = ScaleManager.fromConstantPortrait(0.058685f)
    val badgeTextHorizontalPadding = ScaleManager.fromConstantWidthPortrait(0.03053f)
    // Title and body both pass height 0.0164f and differ only in weight, so any size difference
    // between them comes from how ScaleManager handles weight. The .sp call turns the returned
    // number into a text unit.
    val badgeTitleFontSize = ScaleManager.getSizeFontFromConstantPortrait(weight = FontWeight.SemiBold, height = 0.0164f).sp
    val badgeVerticalSpacerHeight = ScaleManager.fromConstantPortrait(0.00469f)
    val badgeBodyFontSize = ScaleManager.getSizeFontFromConstantPortrait(weight = FontWeight.Normal, height = 0.0164f).sp
    val chevronSize = ScaleManager.fromConstantPortrait(0.02817f)

    ScrollableFadeContainer(
        modifier = modifier.fillMaxSize(),
        onScrollShown = onScrollShown,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Box draws its children in order, so the card Row declared after the image is painted
            // on top of the illustration.
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                OnboardingImage(
                    painter = painterResource(R.drawable.ic_onboarding_notification),
                    contentDescription = stringResource(ResourcesR.string.onboarding_notificationsIllustration),
                    modifier = Modifier.height(imageHeight),
                )

                // Modifier order matters here. The first padding sits outside clip and background,
                // so it acts as a transparent margin around the card. Clip and white background
                // then cover only the inner area, and the second padding insets the card's
                // content. Moving the first padding after background would paint the margins
                // white.
                Row(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = badgeVerticalPadding, start = badgeHorizontalPadding, end = badgeHorizontalPadding)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(badgeCornerRadius))
                        .background(Color.White)
                        .padding(horizontal = badgeContentHorizontalPadding, vertical = badgeContentVerticalPadding),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The logo is decorative, so contentDescription is null. Height fixes one side
                    // and aspectRatio(1f) makes the width equal, giving a square.
                    Image(
                        painter = painterResource(R.drawable.ic_onboarding_notification_logo),
                        contentDescription = null,
                        modifier = Modifier
                            .height(badgeLogoSize)
                            .aspectRatio(1f),
                    )

                    // weight(1f) makes this text column take all the row width left after the logo
                    // and chevron. That keeps the chevron pinned to the card's end even when the
                    // text is short.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = badgeTextHorizontalPadding),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        val title = stringResource(ResourcesR.string.onboarding_notificationIllustration_title)
                        // Color and weight are set directly, and only fontStyle is taken from
                        // labelLarge. This keeps the text black on the white card whatever the
                        // theme's colors are.
                        Text(
                            text = title,
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = badgeTitleFontSize,
                                fontWeight = FontWeight.SemiBold,
                                fontStyle = MaterialTheme.typography.labelLarge.fontStyle,
                            ),
                        )
                        Spacer(modifier = Modifier.height(badgeVerticalSpacerHeight))
                        val body = stringResource(ResourcesR.string.onboarding_notificationIllustration_body)
                        Text(
                            text = body,
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = badgeBodyFontSize,
                                fontWeight = FontWeight.Normal,
                                fontStyle = MaterialTheme.typography.labelLarge.fontStyle,
                            ),
                        )
                    }

                    // Like the logo, the chevron is decorative and square, sized by height with
                    // aspectRatio(1f).
                    Image(
                        painter = painterResource(R.drawable.ic_onboarding_notification_chevron),
                        contentDescription = null,
                        modifier = Modifier
                            .height(chevronSize)
                            .aspectRatio(1f),
                    )
                }
            }

            // Title and subtitle follow the illustration Box in the top-arranged column, which
            // centres them horizontally.
            OnboardingTitle(
                text = stringResource(ResourcesR.string.onboarding_enableNotifications),
            )

            OnboardingSubtitle(
                text = stringResource(ResourcesR.string.onboarding_stayUpdated),
            )
        }
    }
}
