/*
 * Wraps several GrantedBooksMapperProvider instances behind the same interface, so each of them
 * receives the same real purchases and fake purchase IDs.
 */
package com.ixreren.purchases_books.books.providers

import com.ixreren.purchases_books.utils.BooksSubscription
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase

internal class MultiplexBooksMapperProvider(private val providers: List<GrantedBooksMapperProvider>) :
    GrantedBooksMapperProvider {

    override suspend fun mapPurchases(
        purchases: List<Purchase>,
        fakePurchases: List<String>
    ): BooksSubscription {

        // Every provider is asked in turn; the first provider's result wins.
        val subscriptionList = providers.map { it.mapPurchases(purchases, fakePurchases) }

        // An empty providers list makes first() throw NoSuchElementException instead of returning
        // a subscription.
        return subscriptionList.first()
    }
}
