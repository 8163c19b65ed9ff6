package com.lanleza.little.stories.bedtime.books.purchases.api.config

import com.lanleza.little.stories.bedtime.books.purchases.api.models.StoreType

/**
 * validationEndpoint is the URL purchases are POSTed to for validation; null means none.
 * cacheExpirationTime is how long, in ms, purchases validated online may be used offline.
 */
data class PurchaseConfig(
    val applicationId: String,
    val offlineMode: Boolean,
    val validationEndpoint: String?,
    val storeType: StoreType,
    val enableDebugLogging: Boolean,
    val cacheExpirationTime: Long,
)
