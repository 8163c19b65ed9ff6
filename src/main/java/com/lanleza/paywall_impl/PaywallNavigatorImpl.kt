/*
 * Registers the paywall destination at the subscriptions route and, when it opens, either leaves
 * at once for a current subscriber or shows the phone or tablet layout. The layout reports a
 * purchase through onPurchased and its final close through onDismiss. onDismiss records the
 * PaywallClosed event and then hands control back through the navigator's onClose.
 */
package com.lanleza.paywall_impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isTablet
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.paywall_impl.ui.phone.PhonePaywallScreenContent
import com.lanleza.paywall_impl.ui.tablet.TabletPaywallScreenContent
import com.lanleza.paywall_interface.PaywallNavigator
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows the tablet or the phone paywall; a subscriber is sent straight back. Its closing is tracked
 * with the reason "purchased" or "closed".
 */
@Singleton
class PaywallNavigatorImpl @Inject constructor(
    private val paywallManager: PaywallManager,
    private val analyticsTracker: AnalyticsTracker,
) : PaywallNavigator {

    override val route: String = AppRoutes.Subscriptions.route

    override fun registerGraph(builder: NavGraphBuilder, onClose: () -> Unit) {
        builder.composable(route) { PaywallScreen(onClose) }
    }

    @Composable
    private fun PaywallScreen(onClose: () -> Unit) {
        // The subscription flag is read once, on first composition, and remembered, so a later
        // change of paywallStatusFlow does not re-run this check. When the flag is true, onClose
        // runs once after composition and no PaywallClosed event is tracked.
        if (remember { paywallManager.paywallStatusFlow.value.isSubscriptionActive }) {
            LaunchedEffect(Unit) { onClose() }
            return
        }
        // onDismiss reads purchased when it runs, not when it is built: if onPurchased fired
        // earlier the reason is "purchased", otherwise "closed".
        var purchased by remember { mutableStateOf(false) }
        val onDismiss = {
            track(analyticsTracker, OnboardingAnalyticsEvent.PaywallClosed(if (purchased) "purchased" else "closed"))
            onClose()
        }
        val onPurchased = { purchased = true }
        if (LocalContext.current.isTablet()) TabletPaywallScreenContent(onDismiss, onPurchased) else PhonePaywallScreenContent(onDismiss, onPurchased)
    }
}
