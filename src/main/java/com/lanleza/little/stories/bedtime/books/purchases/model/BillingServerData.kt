/*
 * Holds one purchase record from a billing server; every field except developerPayload and orderId
 * may be null, and times and price micros are kept as strings.
 */
package com.lanleza.little.stories.bedtime.books.purchases.model

data class BillingServerData (
    val startTimeMillis: String?,
    val expiryTimeMillis: String?,
    val isAutoRenewing: Boolean?,
    val priceCurrencyCode: String?,
    val priceAmountMicros: String?,
    val countryCode: String?,
    val developerPayload: String,
    val cancelReason: Int?,
    val orderId: String,
    val purchaseType: Int?,
    val acknowledgementState: Int?,
    val kind: String?
)
