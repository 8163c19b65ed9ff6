/*
 * Composable entry point for the subscription purchase screen. It provides screen dimensions, gets
 * the view model from Hilt and collects its view state. From that state it works out whether the
 * monthly or yearly plan is selected, using dev or release product ids, and picks that plan's
 * trial text and count. It also owns the dialog, PIN and animation state and passes all of it down
 * to ScreenContent inside AnimatedScreenWrapper. The same Animatable instances go to the slide,
 * fade and gesture effect builders and to the content, so exit animations and content move the
 * same values.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixreren.purchases_books.utils.PurchaseProductType
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isDevTarget
import com.lanleza.little.stories.bedtime.books.kids.core.ui.screen.AnimatedScreenWrapper
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.dimens.LocalSubscriptionsDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.dimens.rememberSubscriptionsDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.model.PinProtectionState
import com.lanleza.little.stories.bedtime.books.kids.ui.subscriptions.viewmodel.SubscriptionsViewModel

@Composable
fun SubscriptionsScreen(
    onSnowVisibilityChange: (Boolean) -> Unit,
    navigateBack: (String) -> Unit
) {
    CompositionLocalProvider(
        LocalSubscriptionsDimens provides rememberSubscriptionsDimens()
    ) {
        val context = LocalContext.current
        val dimensions = LocalSubscriptionsDimens.current

        val viewModel = hiltViewModel<SubscriptionsViewModel>()
        // The view state is nullable. Until the first state arrives, every value derived from it
        // below is false or null.
        val viewState by viewModel.viewStates().collectAsState()

        val containerDataHashCode = remember { mutableStateOf<Int?>(null) }

        val isVisibleHowRestoreSubsDialog = remember { mutableStateOf(false) }
        val showErrorDialog = remember { mutableStateOf<String?>(null) }

        // These start in PURCHASE mode and unverified. They are remembered here so they survive
        // recompositions of ScreenContent.
        val pinProtectionState = remember { mutableStateOf(PinProtectionState.PURCHASE) }

        // Dev targets and release builds use different product ids. For example, on a dev target
        // with selectedSubs equal to YEARLY_SUB, this is false and isYearlySubs is true.
        val isMonthlySubs = viewState?.selectedSubs == if (context.isDevTarget()) {
            PurchaseProductType.MONTHLY_SUB
        } else {
            PurchaseProductType.LITTLE_STORIES_SUB_MONTHLY
        }
        val isYearlySubs = viewState?.selectedSubs == if (context.isDevTarget()) {
            PurchaseProductType.YEARLY_SUB
        } else {
            PurchaseProductType.LITTLE_STORIES_SUB_YEARLY
        }

        // The monthly check runs first. When neither plan matches, or the state is null, both the
        // text and the count are null.
        val monthTrialAnnotatedString = if (isMonthlySubs) {
            viewState?.monthsTrialText
        } else if (isYearlySubs) {
            viewState?.yearsTrialText
        } else {
            null
        }

        val monthTrialInt = if (isMonthlySubs) {
            viewState?.monthsTrialCount
        } else if (isYearlySubs) {
            viewState?.yearsTrialCount
        } else {
            null
        }

        // This fades the trial text in over 300 ms once text exists, and back to 0 when it becomes
        // null.
        val annotatedStringAlpha by animateFloatAsState(
            targetValue = if (monthTrialAnnotatedString != null) 1f else 0f,
            animationSpec = tween(
                durationMillis = 300,
                easing = FastOutSlowInEasing
            )
        )

        val isPinVerified = remember { mutableStateOf(false) }

        // Content starts fully transparent and scaled to zero, while the background starts opaque.
        val contentAlpha = remember { Animatable(0f) }
        val contentScale = remember { Animatable(0f) }
        val bgAlpha = remember { Animatable(1f) }
        val screenHeightPx = dimensions.screenHeightPx
        // The offset starts at the full screen height, so the content begins entirely below the
        // visible area.
        val screenOffsetY = remember { Animatable(screenHeightPx) }

        val scope = rememberCoroutineScope()

        // Slides the screen in once loading has finished.
        LaunchedEffect(viewState?.isLoading) {
            // Both a null state and isLoading true take the else branch and snap the screen back
            // off-screen. The effect reruns each time isLoading changes.
            if (viewState?.isLoading == false) {
                screenOffsetY.animateTo(0f)
            } else {
                screenOffsetY.snapTo(screenHeightPx)
            }
        }

        // The exit animations are built from the same Animatables the content uses. Only
        // gestureEffect also gets the coroutine scope and screenOffsetY.
        AnimatedScreenWrapper(
            route = AppRoutes.Subscriptions.route,
            navigateBack = navigateBack,
            slideOutAnimation = slideEffect(
                bgAlpha = bgAlpha,
                contentAlpha = contentAlpha,
                dimensions = dimensions,
                contentScale = contentScale
            ),
            fadeOutAnimation = fadeEffect(
                bgAlpha = bgAlpha,
                contentAlpha = contentAlpha,
                contentScale = contentScale,
            ),
            autoDismissSequence = gestureEffect(
                scope = scope,
                bgAlpha = bgAlpha,
                contentAlpha = contentAlpha,
                dimensions = dimensions,
                contentScale = contentScale,
                screenOffsetY = screenOffsetY,
            ),
        ) {
            // Every piece of state is hoisted here and passed down, so the content reads and
            // writes the same holders as the animations above.
            ScreenContent(
                viewModel = viewModel,
                scope = scope,
                onSnowVisibilityChange = onSnowVisibilityChange,
                context = context,
                showErrorDialog = showErrorDialog,
                pinProtectionState = pinProtectionState,
                isPinVerified = isPinVerified,
                dimensions = dimensions,
                bgAlpha = bgAlpha,
                contentAlpha = contentAlpha,
                contentScale = contentScale,
                screenOffsetY = screenOffsetY,
                viewState = viewState,
                monthTrialAnnotatedString = monthTrialAnnotatedString,
                monthTrialInt = monthTrialInt,
                annotatedStringAlpha = annotatedStringAlpha,
                containerDataHashCode = containerDataHashCode,
                isVisibleHowRestoreSubsDialog = isVisibleHowRestoreSubsDialog,
            )
        }
    }
}
