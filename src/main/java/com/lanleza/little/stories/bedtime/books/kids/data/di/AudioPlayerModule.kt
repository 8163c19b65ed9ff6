/*
 * Provides the two audio player services as app-wide singletons, each built from the application
 * context.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.service.AudioPlayerServiceImpl
import com.lanleza.little.stories.bedtime.books.kids.data.service.VoiceWorkPlayerServiceImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService
import com.lanleza.logger.SessionLoggerService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * An object module, so its factories call these methods on AudioPlayerModule.INSTANCE.
 */
@Module
@InstallIn(SingletonComponent::class)
object AudioPlayerModule {

    /**
     * AudioPlayerServiceImpl also receives the preferences and the session logger; as a singleton,
     * every consumer shares one player instance.
     */
    @Provides
    @Singleton
    fun provideAudioPlayerService(
        @ApplicationContext context: Context,
        preferencesManager: PreferencesManager,
        sessionLoggerService: SessionLoggerService
    ): AudioPlayerService = AudioPlayerServiceImpl(context, preferencesManager, sessionLoggerService)

    /**
     * Needs only the context, and is a separate instance from the audio player above.
     */
    @Provides
    @Singleton
    fun provideVoiceWorkPlayerService(@ApplicationContext context: Context): VoiceWorkPlayerService =
        VoiceWorkPlayerServiceImpl(context)
}
