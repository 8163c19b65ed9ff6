/*
 * Hilt bindings that back the splash interfaces with app objects. The debug flag and the
 * onboarding decision are adapted by lambdas, so each read reaches DebugManager or the resolver at
 * call time. Data flows from DebugManager to OnboardingDebugManager, which OnboardingStartResolver
 * reads. The resolver backs OnboardingStartProvider, which SplashViewModel consults.
 */
package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.onboarding.OnboardingStartResolver
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.EnvironmentInformation
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingDebugManager
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingStartProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SplashModule {

    /**
     * A single shared instance for the whole app.
     */
    @Provides
    @Singleton
    fun provideEnvironmentInformation(@ApplicationContext context: Context): EnvironmentInformation =
        object : EnvironmentInformation {}

    /**
     * Unscoped: every injection gets a new lambda, and the lambda holds only the DebugManager it
     * calls.
     */
    @Provides
    fun provideOnboardingDebugManager(debugManager: DebugManager): OnboardingDebugManager =
        OnboardingDebugManager { debugManager.isShowOnboardingEveryLaunch() }

    /**
     * The resolver is itself a singleton, so every provider built here asks the same object.
     */
    @Provides
    fun provideOnboardingStartProvider(resolver: OnboardingStartResolver): OnboardingStartProvider =
        OnboardingStartProvider { resolver.shouldStartWithOnboarding() }
}
