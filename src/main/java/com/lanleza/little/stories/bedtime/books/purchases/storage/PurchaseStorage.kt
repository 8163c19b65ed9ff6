package com.lanleza.little.stories.bedtime.books.purchases.storage

import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.validation.ValidationResult

/**
 * Purchases last seen on the store and the last validation of each product, kept across launches.
 * The validations are of two types, TYPE_PURCHASE and TYPE_SUBSCRIPTION.
 */
interface PurchaseStorage {
    fun savePurchases(purchases: List<Purchase>)
    fun getValidationPurchases(): List<Purchase>
    fun setValidation(result: ValidationResult, type: String)
    fun getLastValidation(): Map<String, ValidationResult>?
    fun getPurchases(): List<Purchase>
    fun getSubscriptions(): Map<String, Purchase>
    fun clearPurchases()
    fun clearSubscriptions()
    fun isValidationValid(result: ValidationResult, purchase: Purchase, graceMs: Long): Boolean
    fun validatePurchaseOffline(purchase: Purchase): Boolean

    companion object {
        const val TYPE_PURCHASE = "purchase"
        const val TYPE_SUBSCRIPTION = "subscription"
    }
}
