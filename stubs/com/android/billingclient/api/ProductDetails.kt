// Stand-in for Google Play Billing's product and purchase records (com.android.billingclient.api): the
// members the app reads, filled by PlayStoreStandIn.
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails internal constructor(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val billingCycleCount: Int,
        val billingPeriod: String,
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val recurrenceMode: Int,
    )
}

class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String?,
    val packageName: String,
    val purchaseTime: Long,
    val isAutoRenewing: Boolean,
) {
    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val purchaseState = PurchaseState.PURCHASED
    val quantity = 1
    val developerPayload = ""
    var isAcknowledged = false
        internal set
}

class PurchaseHistoryRecord internal constructor(purchase: Purchase) {
    val products = purchase.products
    val purchaseTime = purchase.purchaseTime
    val quantity = purchase.quantity
    val developerPayload = purchase.developerPayload
    val originalJson = """{"productIds":${purchase.products.map { "\"$it\"" }},"purchaseToken":"${purchase.purchaseToken}","purchaseTime":${purchase.purchaseTime},"quantity":1}"""
}
