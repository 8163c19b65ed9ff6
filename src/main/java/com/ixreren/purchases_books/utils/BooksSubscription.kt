package com.ixreren.purchases_books.utils

/**
 * What a list of purchases grants: the subscription, every book forever (the all-books bundle), or
 * the one-time products bought, with each bundle's books.
 */
data class BooksSubscription(
    val isSubscriptionActive: Boolean,
    val isBooksForever: Boolean,
    val availableProducts: List<String>,
)
