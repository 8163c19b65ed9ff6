/*
 * Lays out the phone paywall: a background image and a scrolling column with the headline, two
 * trust badges, the trial line, the monthly and yearly choices, the purchase button and the bottom
 * links, with the close icon and a loading bird on top. State flows one way: the view model's
 * state drives every label and check, taps become SubscriptionsScreenEvent values sent to
 * obtainEvent, and actions coming back through collectViewActions set the local error and PIN
 * dialog state. Closing goes through the wrapper's exit animation, which ends in onDismiss.
 */
package com.lanleza.paywall_impl.ui.phone

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.findActivity
import com.lanleza.little.stories.bedtime.books.kids.core.ui.screen.AnimatedScreenWrapper
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonSize
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.ErrorDialog
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.pinprotection.PinProtectionDialog
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.paywall_impl.R
import com.lanleza.paywall_impl.components.CenteredBottomButtons
import com.lanleza.paywall_impl.dimens.LocalPaywallDimens
import com.lanleza.paywall_impl.dimens.rememberPaywallDimens
import com.lanleza.paywall_impl.ui.PaywallLifecycleEffect
import com.lanleza.paywall_impl.ui.horizontal.components.LoadingBird
import com.lanleza.paywall_impl.ui.horizontal.components.SubsButtons
import com.lanleza.paywall_impl.ui.tablet.collectViewActions
import com.lanleza.paywall_impl.ui.vertical.components.VerticalBadge
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent

/**
 * The phone paywall: the same view model and actions as the tablet one, laid out in one column of
 * the phone parts. The purchase, terms and privacy first pass the parents' PIN dialog.
 */
@Composable
internal fun PhonePaywallScreenContent(
    onDismiss: () -> Unit,
    onPurchased: () -> Unit,
) {
    val context = LocalContext.current
    // hiltViewModel ties the view model to the current ViewModelStoreOwner, so it outlives
    // recomposition and configuration changes.
    val model: SubscriptionsViewModel = hiltViewModel()
    // The state can be null before the first emission, so every read below is null-safe. Until it
    // arrives, nothing is checked, isLoading is false and the trial line is blank.
    val state by model.viewStates().collectAsState()
    // Each ON_RESUME of the lifecycle owner, the first included, sends OnAppResumed to the view
    // model.
    PaywallLifecycleEffect { model.obtainEvent(SubscriptionsScreenEvent.OnAppResumed) }

    // Dialog state lives here, not in the view model: a non-null errorMessage shows ErrorDialog,
    // pinProtectionState says which action the PIN dialog will confirm, and
    // showPinProtectionDialog toggles that dialog. All three are plain remember, so they reset if
    // this composable leaves composition.
    var errorMessage by remember { mutableStateOf<String?>(null) }
    var pinProtectionState by remember { mutableStateOf(PinProtectionState.PURCHASE) }
    var showPinProtectionDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val isLoading = state?.isLoading == true
    val selected = state?.selectedSubs
    // Trial values follow the chosen term: MONTHLY takes the month fields, and any other
    // selection, null included, takes the year fields.
    val trialText = if (selected == SubscriptionTerm.MONTHLY) state?.monthsTrialText else state?.yearsTrialText
    val trialCount = if (selected == SubscriptionTerm.MONTHLY) state?.monthsTrialCount else state?.yearsTrialCount
    val trialTextStyle = MaterialTheme.typography.titleMedium.copy(color = Color.White, textAlign = TextAlign.Center)

    CompositionLocalProvider(LocalPaywallDimens provides rememberPaywallDimens()) {
        // onDismiss is the wrapper's exit-animation callback, so tracking and navigation happen
        // only after the fade-out that triggerClose starts. contentAlpha carries that fade into
        // the Box below.
        AnimatedScreenWrapper(screenId = "phone_subscriptions", onExitAnimationFinished = onDismiss) { contentAlpha, _, triggerClose ->
            LaunchedEffect(Unit) {
                collectViewActions(
                    model, scope, triggerClose, context, { errorMessage = it }, onPurchased,
                    { pinProtectionState = it }, { showPinProtectionDialog = it },
                )
            }
            Box(Modifier.fillMaxSize().alpha(contentAlpha.value)) {
                Image(
                    painter = painterResource(R.drawable.background_subscription_phone),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                // Vertical scrolling keeps the bottom links reachable when the content is taller
                // than the screen. The 64 dp top padding clears the close icon, which ends at 16 +
                // 40 = 56 dp.
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 64.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(stringResource(ResourcesR.string.subscriptionVertical_unlockAllFeatures), style = MaterialTheme.typography.headlineSmall.copy(color = Color.White))
                    Row {
                        VerticalBadge(
                            value = stringResource(ResourcesR.string.subscriptionVertical_trustFactor_value),
                            label = stringResource(ResourcesR.string.subscriptionVertical_trustFactor_topDescription),
                            bottomText = stringResource(ResourcesR.string.subscriptionVertical_trustFactor_bottomDescription),
                        )
                        VerticalBadge(
                            value = stringResource(ResourcesR.string.subscriptionVertical_ratingValue),
                            bottomText = stringResource(ResourcesR.string.subscriptionVertical_avgRating),
                            showRating = true,
                        )
                    }
                    // The line is formatted only when both the text resource and the count are
                    // present. Otherwise it is an empty string that still takes its slot in the
                    // column's 16 dp spacing.
                    Text(if (trialText != null && trialCount != null) stringResource(trialText, trialCount) else "", style = trialTextStyle)
                    // Tapping a choice sends SubsButtonSelected; isChecked then follows
                    // selectedSubs from the next state, not the tap itself.
                    SubsButtons(
                        modifier = Modifier.fillMaxWidth().alpha(if (isLoading) 0.5f else 1f),
                        titleText = stringResource(ResourcesR.string.subscription_monthly_price, state?.monthsButton?.title.orEmpty()),
                        isChecked = selected == SubscriptionTerm.MONTHLY,
                        onClick = { model.obtainEvent(SubscriptionsScreenEvent.SubsButtonSelected(SubscriptionTerm.MONTHLY)) },
                    )
                    SubsButtons(
                        modifier = Modifier.fillMaxWidth().alpha(if (isLoading) 0.5f else 1f),
                        titleText = stringResource(ResourcesR.string.subscription_yearly_price, state?.yearsButton?.title.orEmpty()),
                        subtitleText = state?.yearsButton?.subtitle?.let { stringResource(ResourcesR.string.subscription_yearly_price, it) },
                        isChecked = selected == SubscriptionTerm.YEARLY,
                        discountText = state?.yearsButton?.discount,
                        onClick = { model.obtainEvent(SubscriptionsScreenEvent.SubsButtonSelected(SubscriptionTerm.YEARLY)) },
                    )
                    // The label is tryForFree when a trial line is shown and
                    // subscription_lifetime_cta otherwise. Taps during loading send nothing, while
                    // the half opacity only signals that state.
                    GlowButton(
                        modifier = Modifier.fillMaxWidth().height(56.dp).alpha(if (isLoading) 0.5f else 1f),
                        text = stringResource(
                            if (trialText != null && trialCount != null) ResourcesR.string.subscription_tryForFree else ResourcesR.string.subscription_lifetime_cta
                        ),
                        glowRadius = 24f,
                        cornerRadius = 0.dp,
                        type = GlowButtonType.Orange,
                        size = GlowButtonSize.Big,
                        onClick = { if (!isLoading) model.obtainEvent(SubscriptionsScreenEvent.onPurchaseClicked) },
                    )
                    CenteredBottomButtons(
                        onTermsOfUseClick = { model.obtainEvent(SubscriptionsScreenEvent.OnTermsOfUseClicked) },
                        onRestorePurchasesClick = { model.obtainEvent(SubscriptionsScreenEvent.OnRestoreClicked) },
                        onPrivacyPolicyClick = { model.obtainEvent(SubscriptionsScreenEvent.OnPrivacyPolicyClicked) },
                    )
                }
                // Drawn after the column, so it sits above it at the top-start corner. Tapping it
                // starts the exit animation rather than calling onDismiss directly.
                Image(
                    painter = painterResource(R.drawable.ic_close_tablet_paywall),
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp).size(40.dp).clickable { triggerClose("") },
                )
                // Last in the Box, so while visible it covers the centre of everything drawn
                // before it.
                LoadingBird(Modifier.align(Alignment.Center).height(240.dp), visible = isLoading)
            }
            if (showPinProtectionDialog) {
                PinProtectionDialog.horizontal(
                    stringResource(ResourcesR.string.pinProtection_title),
                    {
                        // The flag is cleared first, so the dialog leaves composition on the next
                        // frame whatever the view model does with the event.
                        showPinProtectionDialog = false
                        // pinProtectionState is read at tap time. Only PURCHASE looks up the
                        // Activity; PRIVACY and TERMS send null.
                        val activity = if (pinProtectionState == PinProtectionState.PURCHASE) context.findActivity() else null
                        model.obtainEvent(SubscriptionsScreenEvent.OnPinProtectionPositiveClicked(activity, pinProtectionState))
                    },
                    { showPinProtectionDialog = false },
                )
            }
            // Dismissing the error dialog clears errorMessage, which removes the dialog. A new
            // message from the view actions shows it again.
            errorMessage?.let { ErrorDialog(it) { errorMessage = null } }
        }
    }
}
