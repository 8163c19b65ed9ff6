/*
 * Provides the page-text line breaker and its render-info cache to the singleton component.
 * renderInfoProvider builds the cache once. lineBreaker takes that same cache, so every caller of
 * the breaker shares it.
 */
package com.lanleza.little.stories.bedtime.books.kids.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.BookPageTextLineBreaker
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache.BookPageTextRenderInfoProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object LineBreakDiModule {

    /**
     * Takes the application context because the breaker lives as long as the component. It reads
     * display metrics and the tablet check through this context when it sizes the text.
     */
    @Provides
    @Singleton
    fun lineBreaker(
        @ApplicationContext context: Context,
        preferencesManager: PreferencesManager,
        appLocaleManager: AppLocaleManager,
        renderInfoProvider: BookPageTextRenderInfoProvider,
    ): BookPageTextLineBreaker = BookPageTextLineBreaker(context, preferencesManager, appLocaleManager, renderInfoProvider)

    /**
     * Text size and language are part of the cache key, so the shared cache still gives the right
     * result after the reader changes either one.
     */
    @Provides
    @Singleton
    fun renderInfoProvider(): BookPageTextRenderInfoProvider = BookPageTextRenderInfoProvider()
}
