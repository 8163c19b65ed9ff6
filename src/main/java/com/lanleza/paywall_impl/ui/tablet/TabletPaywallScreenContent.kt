/*
 * Renders the tablet paywall screen inside an animated wrapper and connects it to a Hilt-provided
 * subscriptions view model. The main composable collects view states, reports app resumes, and
 * starts a view-action collector whose callbacks write error and PIN-dialog flags into local
 * state. Confirming the PIN dialog sends the stored protection state back to the view model. The
 * background image fades through its own Animatable, driven by the wrapper's enter and exit hooks,
 * while the outer box follows the wrapper's alpha. Two small helpers draw a starred feature row
 * and an underlined link.
 */
package com.lanleza.paywall_impl.ui.tablet

import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.findActivity
import com.lanleza.little.stories.bedtime.books.kids.core.ui.screen.AnimatedScreenWrapper
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.ErrorDialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.pinprotection.PinProtectionDialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.paywall_impl.R
import com.lanleza.paywall_impl.ui.PaywallLifecycleEffect
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import kotlinx.coroutines.coroutineScope

/**
 * Hosts the whole paywall; onDismiss fires only after the wrapper's exit animation ends, and
 * onPurchased is handed to the action collector.
 */
@Composable
internal fun TabletPaywallScreenContent(
    onDismiss: () -> Unit,
    onPurchased: () -> Unit
) {
    val context = LocalContext.current
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    val model: SubscriptionsViewModel = hiltViewModel()
    // Kept as a State object rather than its value, so the lookahead content can read fresh values
    // without being rebuilt.
    val state = model.viewStates().collectAsState()

    PaywallLifecycleEffect {
        model.obtainEvent(SubscriptionsScreenEvent.OnAppResumed)
    }

    // These flags live in composition and reset if the screen leaves it; the action collector sets
    // them through callbacks.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var pinProtectionState by remember { mutableStateOf(PinProtectionState.PURCHASE) }
    var showPinProtectionDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Starts at 1f so the background is fully opaque until an animation hook changes it.
    val backgroundAlpha = remember { Animatable(1f) }

    AnimatedScreenWrapper(
        screenId = "tablet_subscriptions",
        onExitAnimationFinished = { onDismiss() },
        onBeforeEnterAnimation = { bgAlpha ->
            coroutineScope {
                // The snap aligns with the wrapper's value, but the keyframe pins 0f at time 0, so
                // the image fades in linearly from 0 to 1 over 250 ms.
                backgroundAlpha.snapTo(bgAlpha.value)
                backgroundAlpha.animateTo(1f, keyframes {
                    durationMillis = 250
                    0f at 0
                })
            }
        },
        onBeforeExitAnimation = { bgAlpha, _ ->
            coroutineScope {
                backgroundAlpha.snapTo(bgAlpha.value)
                // Fades out linearly from the wrapper's current value to 0 over 100 ms.
                backgroundAlpha.animateTo(0f, tween(easing = LinearEasing, durationMillis = 100))
            }
        }
    ) { animateAlpha, _, triggerClose ->

        LaunchedEffect(Unit) {
            // Keyed on Unit, so the collector starts once and is not restarted by recomposition;
            // its lambdas write straight into the delegated state above.
            collectViewActions(
                viewModel = model,
                scope = scope,
                triggerClose = triggerClose,
                context = context,
                errorMessage = { errorMessage = it },
                onPurchased = onPurchased,
                pinProtectionState = { pinProtectionState = it },
                showPinProtectionDialog = { showPinProtectionDialog = it }
            )
        }

        // The solid colour sits under the cropped image, and the whole box follows the wrapper's
        // alpha.
        Box(
            modifier = Modifier
                .background(color = Color(0xFF272861))
                .alpha(animateAlpha.value)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.background_paywall_tablet),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = backgroundAlpha.value },
                contentScale = ContentScale.Crop
            )

            LookaheadScope {
                // Rebuilt only when orientation changes. The with block makes that instance the
                // receiver for Content inside the LookaheadScope.
                with(remember(isLandscape) { TabletPaywallLookaheadContent(state, isLandscape, model, context) }) {
                    Content()
                }
            }

            // Passed with a null indication, so a tap on the close icon shows no ripple.
            val crossInteractionSource = remember { MutableInteractionSource() }
            // Tapping calls triggerClose, which starts the wrapper's exit animation; onDismiss
            // runs when that animation finishes.
            Image(
                painter = painterResource(R.drawable.ic_close_tablet_paywall),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 40.dp, top = 64.dp)
                    .size(44.dp)
                    .align(Alignment.TopStart)
                    .clickable(
                        interactionSource = crossInteractionSource,
                        indication = null,
                        onClick = { triggerClose("") }
                    )
            )
        }

        if (showPinProtectionDialog) {
            val message = stringResource(ResourcesR.string.pinProtection_title)

            PinProtectionDialog.horizontal(
                message,
                {
                    // The dialog is hidden before the event is sent. Only the PURCHASE state
                    // passes the activity; any other state passes null.
                    showPinProtectionDialog = false
                    model.obtainEvent(
                        SubscriptionsScreenEvent.OnPinProtectionPositiveClicked(
                            if (pinProtectionState == PinProtectionState.PURCHASE) context.findActivity() else null,
                            pinProtectionState
                        )
                    )
                },
                { showPinProtectionDialog = false }
            )
        }
        // A non-null message shows the error dialog, and dismissing it clears the message so the
        // dialog goes away.
        errorMessage?.let { message ->
            ErrorDialog(message) { errorMessage = null }
        }
    }
}

/**
 * Draws a 24 dp star icon, a 4 dp gap, then the text in white bold small label style.
 */
@Composable
internal fun FeatureRow(
    text: String
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_star_tablet_paywall),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        Spacer(modifier = Modifier.width(4.dp))

        Text(
            text = text,
            style = TabletTypography.labelSmallStrong.copy(
                color = Color.White
            )
        )
    }
}

/**
 * The caller's modifier is applied before clickable. The null interaction source and indication
 * remove press feedback, and the text is underlined and centred in the given colour.
 */
@Composable
internal fun TabletBottomLink(
    text: String,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.clickable(
            interactionSource = null,
            indication = null,
            onClick = onClick
        ),
        style = TabletTypography.labelXSmallMedium.copy(
            color = color,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    )
}
