/*
 * The paywall plan screen is in one of three states: loading, ready with monthly and yearly
 * products, or failed with a reason string.
 */
package com.ixreren.purchases_books.model

import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product

/** Единый контракт UI-состояния paywall'а. */
sealed interface SubscriptionPlansState {
    data object Loading : SubscriptionPlansState

    data class Ready(
        val monthly: Product,
        val yearly: Product,
        val yearlyDiscount: YearlyDiscount?,
    ) : SubscriptionPlansState {
        data class YearlyDiscount(
            val percent: Int,
            val formattedMonthlyEquivalent: String,
        )
    }

    data class Failed(val reason: String) : SubscriptionPlansState
}
