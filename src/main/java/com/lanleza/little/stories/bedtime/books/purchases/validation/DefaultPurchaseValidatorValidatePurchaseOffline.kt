/*
 * Answers offline validation straight from storage by returning the cached purchases it reports as
 * valid.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase

internal suspend fun DefaultPurchaseValidator.validatePurchaseOfflineBody(): List<Purchase> {
    return purchaseStorage.getValidCachedPurchases()
}
