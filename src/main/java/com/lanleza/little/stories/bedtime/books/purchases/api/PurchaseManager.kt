package com.lanleza.little.stories.bedtime.books.purchases.api

import android.app.Activity
import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The store-independent purchase API: products, purchases with their validation, and the offline
 * allowance.
 */
interface PurchaseManager {
    /** The outcome of each purchase flow; a failure carries a PurchaseException or PurchaseManagerException. */
    val purchaseResult: SharedFlow<Result<Unit>>

    suspend fun initialize(config: PurchaseConfig): BillingStatus
    suspend fun getAvailableProducts(): Result<List<Product>>
    fun getPurchases(): Flow<List<Purchase>>
    suspend fun purchase(productId: String, activity: Activity)
    suspend fun restorePurchases(): Result<List<Purchase>>
    suspend fun checkPurchasesValidation(): Result<List<Purchase>>
    fun isProductPurchased(productId: String): Boolean
    suspend fun validatePurchase(purchase: Purchase): Result<Boolean>
    suspend fun checkInAppMessages(activity: Activity)
    fun registerUsage()
    fun resetOfflineCounters()
    fun getOfflineLaunchCount(): Int
    fun getOfflineUsageCount(): Int
}
