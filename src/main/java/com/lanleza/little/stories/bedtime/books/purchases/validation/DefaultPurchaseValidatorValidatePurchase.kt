/*
 * Validates one purchase through the batch validator with online validation forced, and reduces
 * the returned list to a yes/no answer. If that call fails, the product's cached result is
 * returned instead, and the error propagates only when storage has no cached value.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase

internal suspend fun DefaultPurchaseValidator.validatePurchaseBody(
    purchase: Purchase,
    config: PurchaseConfig,
): Result<Boolean> {
    log(
        "validatePurchase",
        "start store=${config.storeType} offline=${config.offlineMode} endpoint=${config.validationEndpoint != null}",
    )
    // Reuses the batch path with a one-element list.
    val validatedResult = validatePurchases(
        purchases = listOf(purchase),
        config = config,
        forceOnline = true,
    )
    return validatedResult.fold(
        onSuccess = { validated ->
            val isValid = validated.any { it.productId == purchase.productId }
            log("validatePurchase", "done ok valid=$isValid")
            Result.success(isValid)
        },
        onFailure = { throwable ->
            // Online validation failed: fall back to the cached result for this product, if any.
            val fallbackValue = purchaseStorage.getCachedValidationResult(purchase.productId)
            if (fallbackValue != null) {
                log("validatePurchase", "done cached=$fallbackValue")
                Result.success(fallbackValue)
            } else {
                log("validatePurchase", "fail ${throwable::class.java.simpleName}")
                Result.failure(throwable)
            }
        },
    )
}
