/*
 * Binds RemoteConfigManager to RemoteConfigManagerImpl in the singleton component, so every
 * injection of the interface receives the same implementation instance, built by its own injected
 * constructor.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import com.lanleza.little.stories.bedtime.books.kids.data.config.RemoteConfigManagerImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.config.RemoteConfigManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RemoteConfigModule {

    @Binds
    @Singleton
    abstract fun bindRemoteConfigManager(impl: RemoteConfigManagerImpl): RemoteConfigManager
}
