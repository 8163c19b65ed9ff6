/*
 * Builds the cross-promo data graph for the app-wide singleton component: Json feeds the
 * AssetsReader, and the AssetsReader, the IO dispatcher and AppLocaleManager feed the repository
 * handed out as CrossPromoRepository. Every provider here is scoped @Singleton, so each consumer
 * shares one instance of each.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.AssetsReader
import com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.CrossPromoRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.CrossPromoRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

/**
 * The two internal providers keep the JVM names their factories call, those of the crosspromo
 * module's release build.
 */
@Module
@InstallIn(SingletonComponent::class)
object CrossPromoHiltModule {

    /**
     * Returns the Json companion, the library's default instance with its default settings.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json

    /**
     * Unqualified, so any plain CoroutineDispatcher parameter in this component receives
     * Dispatchers.IO, including DataModule's io parameters.
     */
    @Provides
    @Singleton
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /**
     * Takes the application context, since a singleton outlives any activity.
     */
    @Provides
    @Singleton
    @JvmName("provideAssetsReader\$crosspromo_release")
    internal fun provideAssetsReader(@ApplicationContext context: Context, json: Json): AssetsReader =
        AssetsReader(context, json)

    /**
     * CrossPromoPrefetcher is injected with this same repository instance.
     */
    @Provides
    @Singleton
    @JvmName("provideCrossPromoRepository\$crosspromo_release")
    internal fun provideCrossPromoRepository(
        assetsReader: AssetsReader,
        ioDispatcher: CoroutineDispatcher,
        appLocaleManager: AppLocaleManager
    ): CrossPromoRepository = CrossPromoRepositoryImpl(assetsReader, ioDispatcher, appLocaleManager)
}
