/*
 * Lets classes that Hilt cannot inject directly obtain the app-wide Logger and
 * StoreSubscriptionIds bindings through an entry point.
 */
package com.ixreren.purchases_google.di

import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import com.lanleza.logger.Logger
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Because it is installed in SingletonComponent, these lookups must go through the
 * application-level component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoggerEntryPoint {

    fun logger(): Logger

    fun storeSubscriptionIds(): StoreSubscriptionIds

}
