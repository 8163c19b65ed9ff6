/*
 * Gives Hilt one app-wide OnboardingNavigator. The first request builds an
 * OnboardingNavigatorImpl, and the singleton scope reuses it afterwards.
 */
package com.lanleza.onboarding_impl.di

import com.lanleza.onboarding_impl.OnboardingNavigatorImpl
import com.lanleza.onboarding_interface.OnboardingNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object OnboardingModule {

    @Provides
    @Singleton
    fun provideOnboardingNavigator(): OnboardingNavigator = OnboardingNavigatorImpl()
}
