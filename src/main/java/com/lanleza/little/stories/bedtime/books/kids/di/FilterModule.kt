/*
 * Hilt singleton bindings for filtering. They build FilterManager from seven collaborators,
 * FilterRepositoryImpl from the application context and Gson, and one plain Gson. Because the Gson
 * binding is app-wide and unqualified, anything in the singleton graph that injects Gson receives
 * this same instance.
 */
package com.lanleza.little.stories.bedtime.books.kids.di

import android.content.Context
import com.google.gson.Gson
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.data.repository.FilterRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.FilterRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister
import com.lanleza.little.stories.bedtime.books.kids.utils.FilterManager
import com.lanleza.logger.SessionLoggerService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object FilterModule {

    /**
     * One FilterManager is shared across the app, with its collaborators passed in the order its
     * constructor takes them.
     */
    @Provides
    @Singleton
    fun provideFilterManager(
        filterRepository: FilterRepository,
        voiceWorkRepository: VoiceWorkRepository,
        paywallManager: PaywallManager,
        searchRepository: SearchRepository,
        appLocaleManager: AppLocaleManager,
        sessionLoggerService: SessionLoggerService,
        sessionDataPersister: SessionDataPersister
    ): FilterManager = FilterManager(
        filterRepository, voiceWorkRepository, paywallManager, searchRepository, appLocaleManager,
        sessionLoggerService, sessionDataPersister
    )

    /**
     * The repository receives the application context, which lives as long as the app.
     */
    @Provides
    @Singleton
    fun provideFilterRepository(@ApplicationContext context: Context, gson: Gson): FilterRepository =
        FilterRepositoryImpl(context, gson)

    /**
     * Default Gson settings, with no custom type adapters registered.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()
}
