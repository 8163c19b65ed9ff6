/*
 * Immutable paywall snapshot: three boolean flags default to false, available product IDs to an
 * empty list and billing status to INITIALIZING.
 */
package com.ixreren.purchases_books.model

import com.lanleza.little.stories.bedtime.books.purchases.api.BillingStatus

data class PaywallStatus(
    val isSubscriptionActive: Boolean = false,
    val isProductsBlocked: Boolean = false,
    val isBooksForever: Boolean = false,
    val userAvailableProducts: List<String> = emptyList(),
    val billingStatus: BillingStatus = BillingStatus.INITIALIZING,
)
