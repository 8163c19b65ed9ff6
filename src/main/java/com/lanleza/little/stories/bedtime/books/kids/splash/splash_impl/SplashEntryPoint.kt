package com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl

import com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface.MusicPreferences
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Exposes the music setting to splash code that Hilt does not inject.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SplashEntryPoint {

    fun musicPreferences(): MusicPreferences
}
