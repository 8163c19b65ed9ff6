package com.lanleza.little.stories.bedtime.books.purchases.api.store

/**
 * The store's ids for what the app sells.
 */
interface StoreSubscriptionIds {
    fun subscription(term: SubscriptionTerm): StoreSubscription
    fun isSubscription(productId: String?): Boolean
    fun isPurchase(productId: String?): Boolean
}

/**
 * The plan sold for a term: the store's subscription product and the base plan of it on sale.
 */
data class StoreSubscription(
    val productId: String,
    val basePlanId: String,
)
