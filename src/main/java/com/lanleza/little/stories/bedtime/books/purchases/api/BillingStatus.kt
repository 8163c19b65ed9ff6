package com.lanleza.little.stories.bedtime.books.purchases.api

/**
 * Outcome of PurchaseManager.initialize. FAILED(true) means the offline allowance is used up;
 * FAILED() is any other failure.
 */
sealed class BillingStatus {
    data object INITIALIZING : BillingStatus()
    data object INITIALIZED : BillingStatus()
    data class FAILED(val isOfflineLimitReached: Boolean = false) : BillingStatus()
}
