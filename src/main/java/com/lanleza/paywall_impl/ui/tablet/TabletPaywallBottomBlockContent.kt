/*
 * Renders the bottom of the tablet paywall: a wide purchase button above a row of three text
 * links, each of which sends an event to SubscriptionsViewModel through obtainEvent. The state is
 * read once per composition, so the button label, its dimming and its click guard all use the same
 * snapshot. The purchase tap sends OnPinProtectionPositiveClicked with PinProtectionState.PURCHASE
 * and the activity found from context.
 */
package com.lanleza.paywall_impl.ui.tablet

import android.content.Context
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.findActivity
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButton
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonSize
import com.lanleza.little.stories.bedtime.books.kids.uikit.buttons.GlowButtonType
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.lightBlueColor
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.yellowColor
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenState

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun TabletPaywallBottomBlockContent(
    lookahead: LookaheadScope,
    stateDelegate: State<SubscriptionsScreenState?>,
    viewModel: SubscriptionsViewModel,
    context: Context,
) {
    // The state may be null. Every check below uses == or a null test, so a null state gives no
    // selected term, no trial and no loading.
    val state = stateDelegate.value

    val isMonthly = state?.selectedSubs == SubscriptionTerm.MONTHLY
    val isYearly = state?.selectedSubs == SubscriptionTerm.YEARLY

    // A trial counts only when both the text and the count for the selected term are present. For
    // example, a yearly selection with yearsTrialText set but yearsTrialCount null gives false.
    // Any other term, or a null state, also gives false.
    val hasTrial = when {
        isMonthly -> state?.monthsTrialText != null && state.monthsTrialCount != null
        isYearly -> state?.yearsTrialText != null && state.yearsTrialCount != null
        else -> false
    }

    // animateBounds with the passed lookahead scope animates changes to this column's position and
    // size instead of letting them jump.
    Column(
        modifier = Modifier.animateBounds(lookahead),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button stays enabled while loading. The 0.5 alpha shows the loading state, and the
        // early return in onClick blocks taps, so no second event is sent during loading.
        GlowButton(
            modifier = Modifier
                .width(480.dp)
                .height(56.dp)
                .alpha(if (state?.isLoading == true) 0.5f else 1f),
            text = stringResource(
                when {
                    // The label depends on hasTrial, so changing the selected term can switch it
                    // between the free-trial text and the lifetime text.
                    hasTrial -> R.string.subscription_tryForFree
                    else -> R.string.subscription_lifetime_cta
                }
            ),
            glowRadius = 24f,
            cornerRadius = 0.dp,
            type = GlowButtonType.Orange,
            size = GlowButtonSize.Big,
            onClick = {
                if (state?.isLoading == true) return@GlowButton
                viewModel.obtainEvent(
                    SubscriptionsScreenEvent.OnPinProtectionPositiveClicked(
                        activity = context.findActivity(),
                        state = PinProtectionState.PURCHASE
                    )
                )
            },
            enabled = true,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The row has the same 480dp width as the button, so the links line up under it. Each of
        // the three links has weight 1f, so each gets an equal third, about 160dp.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
            modifier = Modifier.width(480.dp),
        ) {
            TabletBottomLink(
                text = stringResource(R.string.subscription_termsOfuse),
                color = lightBlueColor,
                modifier = Modifier.weight(1f),
                onClick = {
                    viewModel.obtainEvent(SubscriptionsScreenEvent.OnTermsOfUseClicked)
                }
            )

            TabletBottomLink(
                text = stringResource(R.string.subscription_privacyPolicy),
                color = lightBlueColor,
                modifier = Modifier.weight(1f),
                onClick = {
                    viewModel.obtainEvent(SubscriptionsScreenEvent.OnPrivacyPolicyClicked)
                }
            )

            TabletBottomLink(
                text = stringResource(R.string.subscription_restorePurchases),
                color = yellowColor,
                modifier = Modifier.weight(1f),
                onClick = {
                    viewModel.obtainEvent(SubscriptionsScreenEvent.OnRestoreClicked)
                }
            )
        }
        // Fixed gap below the links, closing the block.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
