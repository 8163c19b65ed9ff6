package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    @Singleton
    fun provideReplaceNameUseCaseImpl(@ApplicationContext context: Context): ReplaceNameUseCase = ReplaceNameUseCase()
}
