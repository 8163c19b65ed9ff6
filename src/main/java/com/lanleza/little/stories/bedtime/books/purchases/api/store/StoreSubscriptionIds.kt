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
 * The plan sold for a term: id names it in products and purchase calls; the store sells it as the
 * base plan basePlanId of its product productId.
 */
data class StoreSubscription(
    val id: String,
    val productId: String,
    val basePlanId: String,
)
