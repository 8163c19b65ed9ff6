/*
 * Failure reasons of the purchase layer; the exception's message is the reason's name.
 */
package com.lanleza.little.stories.bedtime.books.purchases.api

enum class PurchaseError {
    NO_NETWORK,
    NOT_INITIALIZED,
    NO_VALIDATION_ENDPOINT,
}

class PurchaseManagerException(val errorType: PurchaseError) : Exception(errorType.name)
