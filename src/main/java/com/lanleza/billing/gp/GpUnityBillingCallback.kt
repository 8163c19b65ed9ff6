package com.lanleza.billing.gp

/**
 * Every outcome of a GpNativeStore call. Codes are BillingClient.BillingResponseCode values, or the
 * store's fixed 5 and 8 where the cache or an empty purchase list failed.
 */
interface GpUnityBillingCallback {
    fun onInitialized()
    fun onInitializedFailed(code: Int, msg: String)
    fun onBillingServiceDisconnected(msg: String)
    fun startConnectionLog(reason: String)
    fun endConnectionLog()
    fun onPurchasePending(products: Array<String>)
    fun onPurchasePendingFailed(code: Int, msg: String)
    fun onPurchaseFailed(code: Int, msg: String)
    fun onAcknowledgedPurchase(products: Array<String>, token: String)
    fun onAcknowledgedPurchaseFailed(code: Int, msg: String, products: Array<String>, token: String)
    fun onProductDetailsResponse(productType: String)
    fun onProductDetailsResponseFailed(productType: String, code: Int, msg: String)
    fun onRestorePurchasesResponse(productType: String, products: Array<String>, queryType: String)
    fun onRestorePurchasesResponseFailed(productType: String, code: Int, msg: String)
    fun onPurchaseHistoryResponse(productType: String)
    fun onPurchaseHistoryResponseFailed(productType: String, code: Int, msg: String)
}
