package com.lanleza.billing.gp.data

/**
 * Gson writes these property names as the JSON keys of getPurchasesToJson. purchaseState keeps the
 * billing library's Purchase.PurchaseState value.
 */
data class GpUnityPurchase(
    val developerPayload: String,
    val orderId: String,
    val packageName: String,
    val products: List<String>,
    val purchaseState: Int,
    val purchaseTime: Long,
    val quantity: Int,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
)

data class GpUnityListPurchase(
    val purchases: List<GpUnityPurchase>,
)
