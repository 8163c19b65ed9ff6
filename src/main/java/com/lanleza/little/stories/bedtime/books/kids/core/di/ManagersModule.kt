/*
 * Builds BlurStateManager around PreferencesManager and exposes PreferencesManager itself under
 * three splash interfaces. Those interfaces resolve to whatever PreferencesManager the graph
 * supplies, not to separate implementations.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di

import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.ChildProfileSource
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.MusicPreferences
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.OnboardingFlowState
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * PreferencesManager serves the splash's child-profile, onboarding and music views of the settings.
 */
@Module
@InstallIn(SingletonComponent::class)
object ManagersModule {

    @Provides
    @Singleton
    fun provideBlurStateManager(preferencesManager: PreferencesManager): BlurStateManager =
        BlurStateManager(preferencesManager)

    /**
     * No scope and no wrapper: the binding only narrows the type, so any sharing comes from
     * PreferencesManager's own binding.
     */
    @Provides
    fun provideChildProfileSource(preferencesManager: PreferencesManager): ChildProfileSource = preferencesManager

    /**
     * Same narrowing as above, for the onboarding state.
     */
    @Provides
    fun provideOnboardingFlowState(preferencesManager: PreferencesManager): OnboardingFlowState = preferencesManager

    /**
     * Same narrowing as above, for the music settings.
     */
    @Provides
    fun provideMusicPreferences(preferencesManager: PreferencesManager): MusicPreferences = preferencesManager
}
