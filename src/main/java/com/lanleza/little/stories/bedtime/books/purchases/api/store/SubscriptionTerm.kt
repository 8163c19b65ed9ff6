/*
 * Subscription lengths, each mapped by StoreSubscriptionIds to a product and base plan.
 */
package com.lanleza.little.stories.bedtime.books.purchases.api.store

enum class SubscriptionTerm {
    MONTHLY,
    YEARLY,
}
