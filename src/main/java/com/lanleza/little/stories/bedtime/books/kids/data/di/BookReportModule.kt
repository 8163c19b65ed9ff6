/*
 * Maps the book report interfaces to their implementations for the singleton component.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import com.lanleza.little.stories.bedtime.books.kids.data.repository.BookReportRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.data.service.BookReportManagerImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookReportRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.service.BookReportManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class BookReportModule {
    @Binds
    abstract fun bindBookReportManager(impl: BookReportManagerImpl): BookReportManager

    /**
     * Has no scope here, so how often a repository is created depends on the implementation's own
     * binding.
     */
    @Binds
    abstract fun bindBookReportRepository(impl: BookReportRepositoryImpl): BookReportRepository
}
