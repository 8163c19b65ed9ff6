/*
 * Clears cached validation results by delegating to the validator's purchase storage.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

internal suspend fun DefaultPurchaseValidator.clearValidationCacheBody() {
    purchaseStorage.clearValidationCache()
}
