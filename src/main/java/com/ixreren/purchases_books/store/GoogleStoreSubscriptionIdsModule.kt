package com.ixreren.purchases_books.store

import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class GoogleStoreSubscriptionIdsModule {

    @Binds
    abstract fun bindStoreSubscriptionIds(ids: GoogleStoreSubscriptionIds): StoreSubscriptionIds
}
