/*
 * Models one-time commands sent from the subscriptions screen's logic to its UI; since the
 * interface is sealed, a when over it can cover every case.
 */
package com.lanleza.paywall_impl.ui.viewmodel.model

internal sealed interface SubscriptionsScreenAction {
    data class ShowPinProtectionDialog(val state: PinProtectionState) : SubscriptionsScreenAction
    data class SuccessBackNavigation(val purchaseSuccessful: Boolean = true) : SubscriptionsScreenAction
    data class ShowErrorDialog(val errorMessage: String) : SubscriptionsScreenAction
    data class OpenBrowserUrl(val url: String) : SubscriptionsScreenAction
}
