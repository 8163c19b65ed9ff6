package com.ixreren.purchases_books.store

import android.content.Context
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscription
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.little.stories.bedtime.books.purchases.model.BillingProducts
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Google Play ids: the yearly and the monthly subscription product with their base plans, the
 * older subscription products, and the one-time book purchases.
 */
@Singleton
class GoogleStoreSubscriptionIds @Inject constructor(
    @ApplicationContext context: Context,
) : StoreSubscriptionIds {

    override fun subscription(term: SubscriptionTerm) = when (term) {
        SubscriptionTerm.YEARLY ->
            StoreSubscription(BillingProducts.LITTLE_STORIES_SUB_YEARLY, BillingProducts.LITTLE_STORIES_BASE_PLAN_YEARLY)
        SubscriptionTerm.MONTHLY ->
            StoreSubscription(BillingProducts.LITTLE_STORIES_SUB_MONTHLY, BillingProducts.LITTLE_STORIES_BASE_PLAN_MONTHLY)
    }

    override fun isSubscription(productId: String?) = productId in SUBSCRIPTIONS

    override fun isPurchase(productId: String?) = productId in BillingProducts.LIST_OF_ONE_TIME_PURCHASES

    private companion object {
        val SUBSCRIPTIONS = listOf(
            BillingProducts.LITTLE_STORIES_SUB_YEARLY,
            BillingProducts.LITTLE_STORIES_SUB_MONTHLY,
            BillingProducts.LITTLE_STORIES_SUB,
            BillingProducts.YEARLY_SUB_PROD,
            BillingProducts.YEARLY_SUB_DEV,
            BillingProducts.MONTHLY_SUB,
            BillingProducts.DEV_TEST_SUB,
        )
    }
}
