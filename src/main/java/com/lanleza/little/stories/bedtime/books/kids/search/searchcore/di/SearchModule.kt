/*
 * Hilt bindings for title search, each one app-wide. A Context builds the database provider. The
 * DAO comes from that provider's lazily built database. The index manager wraps the DAO, and the
 * search repository wraps the manager. The index generation repository takes the provider itself
 * and reaches the DAO through it at write time, so searches and index writes use one database
 * object.
 */
package com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.SearchRepository
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.dao.SearchApiIndexDao
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.database.SearchApiDatabaseProvider
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.repository.GenerateIndexRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.repository.SearchRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.service.SearchIndexManager
import com.lanleza.logger.SessionLoggerService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SearchModule {

    /**
     * A single instance means every consumer shares one lazily built Room database instead of each
     * building its own.
     */
    @Provides
    @Singleton
    fun provideSearchApiDatabaseProvider(@ApplicationContext context: Context): SearchApiDatabaseProvider =
        SearchApiDatabaseProvider(context)

    /**
     * Reading provider.database here builds the Room database the first time the DAO is injected.
     */
    @Provides
    @Singleton
    fun provideSearchApiIndexDao(provider: SearchApiDatabaseProvider): SearchApiIndexDao =
        provider.database.searchApiIndexDao()

    /**
     * Search queries pass through this manager, which trims, escapes and logs them before the DAO
     * runs.
     */
    @Provides
    @Singleton
    fun provideSearchIndexManager(
        searchApiIndexDao: SearchApiIndexDao,
        sessionLoggerService: SessionLoggerService
    ): SearchIndexManager = SearchIndexManager(searchApiIndexDao, sessionLoggerService)

    /**
     * A thin pass-through, so query handling lives in SearchIndexManager alone.
     */
    @Provides
    @Singleton
    fun provideSearchRepository(searchIndexManager: SearchIndexManager): SearchRepository =
        SearchRepositoryImpl(searchIndexManager)

    /**
     * Takes the provider, not the DAO, so the database is first built when an index is generated,
     * unless the DAO was already injected elsewhere.
     */
    @Provides
    @Singleton
    fun provideGenerateIndexRepository(
        searchApiDatabase: SearchApiDatabaseProvider,
        sessionLoggerService: SessionLoggerService,
        preferencesManager: PreferencesManager,
        @ApplicationContext context: Context
    ): GenerateIndexRepository =
        GenerateIndexRepositoryImpl(searchApiDatabase, sessionLoggerService, preferencesManager, context)
}
