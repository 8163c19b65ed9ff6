package com.ixreren.purchases_books.books.providers

import com.ixreren.purchases_books.utils.BooksSubscription
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.models.PurchaseState
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import com.lanleza.little.stories.bedtime.books.purchases.model.BillingProducts

/**
 * Grants by the store's ids: only purchases in PURCHASED state count, fake ones beside them.
 */
internal class StoreBooksMapperProvider(private val storeIds: StoreSubscriptionIds) : GrantedBooksMapperProvider {

    override suspend fun mapPurchases(purchases: List<Purchase>, fakePurchases: List<String>): BooksSubscription {
        val owned = purchases.filter { it.purchaseState == PurchaseState.PURCHASED }.mapNotNull { it.productId } + fakePurchases
        val oneTime = owned.filter { storeIds.isPurchase(it) }
        return BooksSubscription(
            isSubscriptionActive = owned.any { storeIds.isSubscription(it) },
            isBooksForever = BillingProducts.ALL_BOOKS_BUNDLE in oneTime,
            availableProducts = oneTime.flatMap { listOf(it) + BUNDLES[it].orEmpty() }.distinct(),
        )
    }

    private companion object {
        val BUNDLES = mapOf(
            BillingProducts.BUNDLE_RE_FR_UN to BillingProducts.BUNDLE_RE_FR_UN_CONTENTS,
            BillingProducts.BUNDLE_SE_NI_FI_PA to BillingProducts.BUNDLE_SE_NI_FI_PA_CONTENTS,
        )
    }
}
