/*
 * Declares the validation contract: batch and single checks against a config, cache clearing, and
 * an offline lookup of cached valid purchases.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase

interface PurchaseValidator {
    /**
     * forceOnline defaults to false, so batch callers must opt in to it.
     */
    suspend fun validatePurchases(
        purchases: List<Purchase>,
        config: PurchaseConfig,
        forceOnline: Boolean = false,
    ): Result<List<Purchase>>

    suspend fun validatePurchase(
        purchase: Purchase,
        config: PurchaseConfig,
    ): Result<Boolean>

    suspend fun clearValidationCache()

    suspend fun validatePurchaseOffline(): List<Purchase>
}
