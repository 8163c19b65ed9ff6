/*
 * Lays out a tablet paywall inside a LookaheadScope as a fixed top gap, a center block that fills
 * the leftover height, a small gap and a bottom block. The center block reads the current screen
 * state and picks the trial text and count for the selected term. It then fades the trial content
 * in or out. Both blocks are wrapped in movableContentOf and remembered, so their composition
 * state moves with them instead of being rebuilt.
 */
package com.lanleza.paywall_impl.ui.tablet

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenState

/**
 * Holds the state holder, orientation flag, view model and context that the two blocks need.
 * Content must be called with a LookaheadScope receiver, which is handed to both blocks as
 * this@Content.
 */
internal class TabletPaywallLookaheadContent(
    private val stateDelegate: State<SubscriptionsScreenState?>,
    private val isLandscape: Boolean,
    private val viewModel: SubscriptionsViewModel,
    private val context: Context,
) {

    @Composable
    fun LookaheadScope.Content() {
        // remember keeps a single movable-content instance across recompositions; a fresh lambda
        // on each pass would drop the block's internal state.
        val centerBlock = remember {
            movableContentOf {
                // Reading stateDelegate.value inside the lambda lets this block recompose when the
                // state changes, even though the remembered lambda itself is never replaced.
                val state = stateDelegate.value
                val isMonthlySubs = state?.selectedSubs == SubscriptionTerm.MONTHLY
                val isYearlySubs = state?.selectedSubs == SubscriptionTerm.YEARLY

                // Only a monthly or yearly selection yields trial text; a null state or any other
                // term gives null.
                val text = if (isMonthlySubs) {
                    state?.monthsTrialText
                } else if (isYearlySubs) {
                    state?.yearsTrialText
                } else {
                    null
                }

                val count = if (isMonthlySubs) {
                    state?.monthsTrialCount
                } else if (isYearlySubs) {
                    state?.yearsTrialCount
                } else {
                    null
                }

                // Trial counts as present only when both values exist, so monthly text with a null
                // monthly count gives false.
                val hasTrial = text != null && count != null

                // Alpha animates between 0 and 1 over 300 ms whenever hasTrial flips, and is
                // passed on as the State object rather than its current value.
                val trialAlpha = animateFloatAsState(
                    targetValue = if (hasTrial) 1f else 0f,
                    animationSpec = tween(300),
                    label = "trial_alpha",
                )

                BoxWithConstraints(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    TabletPaywallCenterBlock(
                        isLandscape,
                        this@Content,
                        state,
                        isMonthlySubs,
                        viewModel,
                        isYearlySubs,
                        hasTrial,
                        text,
                        count,
                        trialAlpha
                    )
                }
            }
        }

        val bottomBlock = remember {
            movableContentOf {
                TabletPaywallBottomBlockContent(this@Content, stateDelegate, viewModel, context)
            }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(108.dp))

            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                centerBlock()
            }

            Spacer(Modifier.height(24.dp))

            bottomBlock()
        }
    }
}
