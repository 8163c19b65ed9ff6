/*
 * Error kinds a store purchase can fail with; PurchaseException carries one, or null, beside its
 * message.
 */
package com.lanleza.little.stories.bedtime.books.purchases.platform

enum class PurchaseErrorResultType {
    CANCELED,
    UNKNOWN,
    INTERNET_CONNECTION_ERROR,
    PURCHASED_EARLIER,
    PURCHASE_INFO_ERROR,
    DEV_ERROR,
}

class PurchaseException(val type: PurchaseErrorResultType?, message: String?) : Exception(message)
