/*
 * Supplies Dispatchers.IO under the @IoDispatcher qualifier.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
object CoroutinesModule {

    /**
     * Unscoped, yet every call returns the same shared Dispatchers.IO object.
     */
    @Provides
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
