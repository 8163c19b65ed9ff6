package com.lanleza.billing.gp.data

/**
 * One phase of a subscription offer; a free trial is a phase whose priceAmountMicros is 0.
 */
data class GpUnityPricingPhase(
    val billingCycleCount: Int,
    val billingPeriod: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val recurrenceMode: Int,
)
