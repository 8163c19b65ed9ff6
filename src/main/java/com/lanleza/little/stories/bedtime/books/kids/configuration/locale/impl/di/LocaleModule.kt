/*
 * Binds AppLocaleManager to AppLocaleManagerImpl in the application-wide component.
 */
package com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.AppLocaleManagerImpl
import com.lanleza.logger.Logger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LocaleModule {

    @Provides
    @Singleton
    fun provideAppLocaleManager(@ApplicationContext context: Context, logger: Logger): AppLocaleManager =
        AppLocaleManagerImpl(context, logger)
}
