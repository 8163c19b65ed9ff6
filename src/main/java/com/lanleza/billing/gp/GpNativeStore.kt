package com.lanleza.billing.gp

import android.app.Activity
import com.android.billingclient.api.Purchase

/**
 * The store calls a wrapper makes on Google Play; outcomes come back through the registered
 * GpUnityBillingCallback, and data as JSON.
 */
interface GpNativeStore {
    fun getBillingResponseCode(): Int
    fun isReady(): Boolean
    fun endConnection()
    fun startConnection(reason: String)
    fun getProductDetailsToJson(): String
    fun getPurchasesToJson(): String
    fun getHistoryPurchasesToJson(): String
    fun getProductInfo(productId: String, productType: String): String
    fun queryPurchases()
    fun registerCallback(unityBillingCallback: GpUnityBillingCallback)
    fun acknowledgePurchase(purchase: Purchase)
    fun purchase(activity: Activity, productType: String, productId: String, basePlanId: String, offerId: String, offerToken: String)
    fun queryProductDetails(listOfOneTimeProducts: Array<String>, listOfSubscriptionProducts: Array<String>)
    fun isProductPurchased(productId: String, productType: String): Boolean
    fun queryPurchasesHistory()
}
