package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.data.service.VoiceWorkPlayerServiceImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AudioPlayerModule {

    @Provides
    @Singleton
    fun provideVoiceWorkPlayerService(@ApplicationContext context: Context): VoiceWorkPlayerService =
        VoiceWorkPlayerServiceImpl(context)
}
