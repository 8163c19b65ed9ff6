/*
 * Hilt module installed in the application-wide singleton component. It binds the session logging
 * service interface to its implementation, so every class that injects the interface shares one
 * instance.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import com.lanleza.logger.SessionLoggerService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LoggingModule {

    @Provides
    @Singleton
    fun provideSessionLoggerService(
        @ApplicationContext context: Context,
        preferencesManager: PreferencesManager,
        appLocaleManager: AppLocaleManager
    ): SessionLoggerService {
        return SessionLoggerServiceImpl(context)
    }

}
