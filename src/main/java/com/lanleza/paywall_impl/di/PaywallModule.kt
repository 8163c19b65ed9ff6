/*
 * Hilt module in the singleton component that binds PaywallNavigator to PaywallNavigatorImpl, so
 * every injection of the interface gets the one scoped instance.
 */
package com.lanleza.paywall_impl.di

import com.lanleza.paywall_impl.PaywallNavigatorImpl
import com.lanleza.paywall_interface.PaywallNavigator
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class PaywallModule {

    @Binds
    abstract fun bindPaywallNavigator(navigator: PaywallNavigatorImpl): PaywallNavigator
}
