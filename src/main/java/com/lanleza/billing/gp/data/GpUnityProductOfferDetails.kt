package com.lanleza.billing.gp.data

/**
 * The one-time price of a product; subscriptions carry gpUnityProductOfferDetailsEmpty instead.
 */
data class GpUnityProductOfferDetails(
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
)

val gpUnityProductOfferDetailsEmpty = GpUnityProductOfferDetails("", 0L, "")
