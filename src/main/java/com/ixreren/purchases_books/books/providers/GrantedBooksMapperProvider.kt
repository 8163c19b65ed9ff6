package com.ixreren.purchases_books.books.providers

import com.ixreren.purchases_books.utils.BooksSubscription
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase

interface GrantedBooksMapperProvider {
    suspend fun mapPurchases(purchases: List<Purchase>, fakePurchases: List<String>): BooksSubscription
}
