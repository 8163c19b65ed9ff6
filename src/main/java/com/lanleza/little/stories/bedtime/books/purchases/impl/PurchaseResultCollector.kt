package com.lanleza.little.stories.bedtime.books.purchases.impl

import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Publishes a bought purchase, keeps the published list in storage, and reports the outcome of
 * each purchase flow on purchaseResult.
 */
internal class PurchaseResultCollector(private val manager: DefaultPurchaseManager) : FlowCollector<Result<Purchase>> {

    override suspend fun emit(value: Result<Purchase>) {
        value.onSuccess { purchase ->
            manager.updatePurchase(purchase)
            manager.savePurchases(manager.getPurchases().first())
        }
        manager.setPurchaseResult(value.map { })
    }
}
