package com.lanleza.little.stories.bedtime.books.purchases.api.models

/**
 * A plan the store sells. price is the store's formatted recurring price; freeTrialPeriod is an
 * ISO-8601 period such as "P3D", null without a trial.
 */
data class Product(
    val productId: String,
    val price: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val freeTrialPeriod: String?,
)
