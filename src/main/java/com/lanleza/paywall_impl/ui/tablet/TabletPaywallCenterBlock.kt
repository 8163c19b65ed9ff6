/*
 * Lays out the middle column of the tablet paywall: a headline, trust badges, three feature rows,
 * a fading trial caption and two plan cards. The gaps around the badges-and-benefits block come
 * from the height the enclosing BoxWithConstraints offers, minus a fixed content estimate. The
 * caller passes in the selection flags, the trial data and the trial alpha. The plan cards read
 * their prices from the optional screen state, and a tap sends SubsButtonSelected to the view
 * model, so the new selection comes back in through isMonthly and isYearly.
 */
package com.lanleza.paywall_impl.ui.tablet

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.animateBounds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LookaheadScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.TabletTypography
import com.lanleza.little.stories.bedtime.books.kids.uikit.theme.textTitleColor
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.paywall_impl.ui.tablet.components.TabletSubsCard
import com.lanleza.paywall_impl.ui.tablet.components.TabletTrustBadges
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenState

/**
 * animateBounds uses the caller's lookahead scope to animate this column's position and size when
 * the layout changes. When hasTrial is true, trialTextRes and trialCountVal must both be non-null.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun BoxWithConstraintsScope.TabletPaywallCenterBlock(
  isLandscape: Boolean,
  lookahead: LookaheadScope,
  currentState: SubscriptionsScreenState?,
  isMonthly: Boolean,
  viewModel: SubscriptionsViewModel,
  isYearly: Boolean,
  hasTrial: Boolean,
  trialTextRes: Int?,
  trialCountVal: Int?,
  trialAlpha: State<Float>,
) {
  // Gaps around the benefits block shrink with the height left over by the content
  val centerBudget = (maxHeight - CENTER_CONTENT_HEIGHT) / 2
  // For example, a maxHeight of 600dp gives (600 - 430) / 2 = 85dp, which is capped to 64dp in
  // portrait or 32dp in landscape. Heights below 430dp give a negative budget, which is clamped to
  // 0 so both gaps collapse.
  val spacerHeight = centerBudget.coerceIn(0.dp, if (isLandscape) 32.dp else 64.dp)
  
  Column(
    modifier = Modifier.animateBounds(lookahead),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Main headline
    Text(
      text = stringResource(id = R.string.subscriptionVertical_unlockAllFeatures),
      modifier = Modifier.padding(horizontal = 150.dp),
      style = TabletTypography.headline.copy(color = Color.White),
      textAlign = TextAlign.Center
    )
    
    Spacer(modifier = Modifier.height(spacerHeight))
    
    // Trust badges row
    TabletTrustBadges()
    
    Spacer(modifier = Modifier.height(24.dp))
    
    // Benefits column
    Column(
      modifier = Modifier.width(480.dp).padding(horizontal = 24.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.Start
    ) {
      FeatureRow(text = stringResource(R.string.subscription_accessToAllStories))
      FeatureRow(text = stringResource(R.string.subscription_storiesForYourChild))
      FeatureRow(text = stringResource(R.string.subscription_newStoryEveryMonth))
    }
    
    // This reuses the same spacerHeight as the gap above the badges, so the two gaps stay equal.
    Spacer(modifier = Modifier.height(spacerHeight))
    
    // Trial container
    Box(
      modifier = Modifier
        .height(28.dp),
      contentAlignment = Alignment.Center
    ) {
      // The fixed 28dp box keeps its space even when the text is empty, so the cards below do not
      // shift when the trial appears. Reading trialAlpha.value here recomposes this scope on every
      // alpha change.
      Text(
        text = if (hasTrial) {
          // The force-unwraps depend on the caller's rule that a trial always comes with both a
          // text resource and a count.
          stringResource(id = trialTextRes!!, trialCountVal!!)
        } else {
          ""
        },
        modifier = Modifier.alpha(trialAlpha.value),
        style = TabletTypography.title.copy(color = textTitleColor)
      )
    }
    
    Spacer(modifier = Modifier.height(16.dp))
    
    // Monthly plan
    val monthlyButton = currentState?.monthsButton
    // A null state or button gives an empty string in the price template, so the card still
    // renders.
    val monthlyTitle = monthlyButton?.title ?: ""
    val monthlyPrice = stringResource(id = R.string.subscription_monthly_price, monthlyTitle)
    // A null state counts as not loading. Loading only dims both cards to half opacity; this
    // function does not remove their click handlers.
    val isLoading = currentState?.isLoading == true
    
    TabletSubsCard(
      titleText = monthlyPrice,
      checked = isMonthly,
      modifier = Modifier.alpha(if (isLoading) 0.5f else 1f),
      onClick = {
        viewModel.obtainEvent(SubscriptionsScreenEvent.SubsButtonSelected(SubscriptionTerm.MONTHLY))
      }
    )
    
    Spacer(modifier = Modifier.height(8.dp))
    
    // Yearly plan
    val yearlyButton = currentState?.yearsButton
    val yearlyTitle = yearlyButton?.title ?: ""
    val yearlyPrice = stringResource(id = R.string.subscription_yearly_price, yearlyTitle)
    // The subtitle goes through the same yearly price template as the title and becomes the card's
    // strike text.
    val yearlySubtitle = yearlyButton?.subtitle ?: ""
    val yearlyPriceSubtitle = stringResource(id = R.string.subscription_yearly_price, yearlySubtitle)
    // The discount may be null; it is passed unchanged as the ribbon text.
    val badgeText = yearlyButton?.discount
    
    TabletSubsCard(
      titleText = yearlyPrice,
      checked = isYearly,
      modifier = Modifier.alpha(if (isLoading) 0.5f else 1f),
      strikeText = yearlyPriceSubtitle,
      ribbonText = badgeText,
      onClick = {
        viewModel.obtainEvent(SubscriptionsScreenEvent.SubsButtonSelected(SubscriptionTerm.YEARLY))
      }
    )
  }
}

/**
 * This is the fixed content height assumed by the spacer budget. Raising it shrinks both flexible
 * gaps at every maxHeight.
 */
private val CENTER_CONTENT_HEIGHT = 430.dp
