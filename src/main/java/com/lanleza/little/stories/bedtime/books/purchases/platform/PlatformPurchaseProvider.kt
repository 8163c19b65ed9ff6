package com.lanleza.little.stories.bedtime.books.purchases.platform

import android.app.Activity
import com.lanleza.little.stories.bedtime.books.purchases.api.InAppMessageResponseCode
import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.logger.SessionLoggerService
import kotlinx.coroutines.flow.Flow

/**
 * One store's side of the purchase API. A purchase's outcome arrives on purchaseCallback: the
 * purchase bought, or a PurchaseException.
 */
interface PlatformPurchaseProvider {
    val purchaseCallback: Flow<Result<Purchase>>

    suspend fun initialize(config: PurchaseConfig, sessionLoggerService: SessionLoggerService)
    suspend fun queryPurchases(): List<Purchase>
    suspend fun queryProducts(): List<Product>
    suspend fun purchase(productId: String, activity: Activity)

    /** Null when the store shows no in-app messages. */
    fun getInAppMessageHandler(): InAppMessageHandler?
}

interface InAppMessageHandler {
    suspend fun showInAppMessages(activity: Activity): InAppMessageResult
}

data class InAppMessageResult(val responseCode: InAppMessageResponseCode, val purchaseToken: String?)
