/*
 * Models user and lifecycle inputs sent to the subscriptions screen's logic; since the interface
 * is sealed, a when handling them can be exhaustive.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

import android.app.Activity
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm

internal sealed interface SubscriptionsScreenEvent {
    data object OnAppResumed : SubscriptionsScreenEvent
    data class SubsButtonSelected(val term: SubscriptionTerm) : SubscriptionsScreenEvent
    data object onPurchaseClicked : SubscriptionsScreenEvent
    data object OnRestoreClicked : SubscriptionsScreenEvent
    data object OnTermsOfUseClicked : SubscriptionsScreenEvent
    data object OnPrivacyPolicyClicked : SubscriptionsScreenEvent
    data class LogError(val error: Exception) : SubscriptionsScreenEvent
    /**
     * Activity may be null, so handlers must cope without one; state has the same
     * PinProtectionState type as ShowPinProtectionDialog.
     */
    data class OnPinProtectionPositiveClicked(
        val activity: Activity?,
        val state: PinProtectionState
    ) : SubscriptionsScreenEvent
}
