/*
 * Lays out the tablet onboarding screen that asks the user to enable notifications. In landscape
 * it places the text and an illustration side by side; in portrait it stacks them.
 * NotificationsTabletContent builds both pieces once as movable content inside a LookaheadScope.
 * When the orientation changes, the same composables move into the other layout, and animateBounds
 * animates their new size and position. NotificationImageWithCard draws the illustration with a
 * white notification card laid over it. NotificationsTextBlock passes the title and subtitle
 * strings to the shared tablet text component.
 */
package com.lanleza.onboarding_impl.screens.notifications.content.tablet

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.onboarding.onboarding_impl.R as OnboardingR
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.onboarding_impl.components.OnboardingTabletTexts

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun NotificationsTabletContent(
    isLandscape: Boolean,
    modifier: Modifier = Modifier,
) {
    // The lookahead pass gives animateBounds the final layout to animate toward; the `this` passed
    // to each animateBounds call is this scope.
    LookaheadScope {
        // Movable blocks keep their state while moving between the row and column layouts
        val textBlock =
            remember {
                // The orientation flag is a lambda parameter rather than a captured value. The
                // remembered block is created only once, so a captured flag would keep its first
                // value.
                movableContentOf { isLandscapeLayout: Boolean ->
                    NotificationsTextBlock(
                        isLandscape = isLandscapeLayout,
                        modifier = Modifier.animateBounds(this),
                    )
                }
            }
        val imageBlock =
            remember {
                // The image takes no parameter because it looks the same in both orientations.
                movableContentOf {
                    Box(modifier = Modifier.animateBounds(this)) {
                        NotificationImageWithCard()
                    }
                }
            }
        if (isLandscape) {
            Row(
                modifier = modifier
                    .fillMaxSize()
                    .padding(horizontal = 183.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both boxes have weight 1f, so the width left after the padding and the 40dp
                // spacer is split evenly between text and image.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopStart,
                ) {
                    textBlock(true)
                }

                Spacer(Modifier.width(40.dp))

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    imageBlock()
                }
            }
        } else {
            Column(
                modifier = modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // In portrait the text takes only its own height; the image box below it gets
                // whatever height the 64dp spacer leaves.
                textBlock(false)

                Spacer(Modifier.height(64.dp))

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    imageBlock()
                }
            }
        }
    }
}

@Composable
private fun NotificationImageWithCard() {
    val imagePainter =
        painterResource(
            OnboardingR.drawable.ic_tablet_onboarding_notification,
        )

    // The image and card are clamped to 412–572dp wide and 240–360dp tall, so the illustration
    // neither shrinks too far nor stretches on large screens.
    Box(
        modifier =
            Modifier
                .widthIn(
                    min = 412.dp,
                    max = 572.dp,
                ).heightIn(
                    min = 240.dp,
                    max = 360.dp,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 46dp side inset leaves the card below wider than the picture behind it; Fit keeps
        // the drawable's aspect ratio inside that space.
        Image(
            painter = imagePainter,
            contentDescription = stringResource(R.string.onboarding_notificationsIllustration),
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 46.dp),
            contentScale = ContentScale.Fit,
        )

        // Modifier order matters here. The first padding pushes the card 100dp down from the top,
        // and clip and background then paint the white rounded shape. The last padding adds 12dp
        // inside the white area.
        Row(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 100.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.White)
                    .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(OnboardingR.drawable.ic_onboarding_notification_logo),
                contentDescription = null,
                modifier =
                    Modifier.size(48.dp),
            )

            Spacer(Modifier.width(10.dp))

            // Weight 1f gives the texts only the width left after the 48dp logo and the 10dp
            // spacer, so long strings wrap instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.onboarding_notificationIllustration_title),
                    style =
                        TabletTypography.body.copy(
                            color = Color.Black,
                        ),
                )

                // The body line overrides the font weight to Normal, while the title keeps the
                // default weight of the body style.
                Text(
                    text = stringResource(R.string.onboarding_notificationIllustration_body),
                    style =
                        TabletTypography.body.copy(
                            color = Color.Black,
                            fontWeight = FontWeight.Normal,
                        ),
                )
            }
        }
    }
}

@Composable
private fun NotificationsTextBlock(isLandscape: Boolean, modifier: Modifier = Modifier) {
    OnboardingTabletTexts(
        title = stringResource(R.string.onboarding_enableNotifications),
        subtitle = stringResource(R.string.onboarding_stayUpdated),
        isLandscape = isLandscape,
        modifier = modifier,
    )
}
