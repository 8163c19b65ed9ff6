/*
 * Builds the singleton data layer: one Room database hands out the DAOs, one OkHttpClient serves
 * both the book and the download repositories, and the other providers pass the application
 * context, preferences, locale manager, session logger and the shared io dispatcher into their
 * implementations. Every provider is @Singleton, so each repository and service exists once per
 * application component, and the repositories share the same DAOs and client.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import androidx.room.Room
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.BookDao
import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao
import com.lanleza.little.stories.bedtime.books.kids.data.local.db.AppDatabase
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BookApi
import com.lanleza.little.stories.bedtime.books.kids.data.remote.BooksHostInterceptor
import com.lanleza.little.stories.bedtime.books.kids.data.repository.BookRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.data.repository.DownloadBookRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.data.repository.NarrationVolumeRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.data.repository.VoiceWorkRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.data.service.SessionDataPersisterImpl
import com.lanleza.little.stories.bedtime.books.kids.data.service.SessionDiagnosticWriterImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.BookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.DownloadBookRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.GenerateIndexRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.VoiceWorkRepository
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDataPersister
import com.lanleza.little.stories.bedtime.books.kids.domain.service.SessionDiagnosticWriter
import com.lanleza.little.stories.bedtime.books.kids.domain.usecases.ReplaceNameUseCase
import com.lanleza.logger.SessionLoggerService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient

/**
 * An object module; its factories call these methods through DataModule.INSTANCE.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    /**
     * Scoped once, so every DAO below comes from the same database; the application context keeps
     * the database from holding on to an activity.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).build()

    /**
     * Read from the singleton database, so repeated injections get the same DAO.
     */
    @Provides
    @Singleton
    fun provideBookDao(db: AppDatabase): BookDao = db.bookDao()

    /**
     * Follows the same pattern as the book DAO and is taken from the one database.
     */
    @Provides
    @Singleton
    fun provideNarrationVolumeDao(db: AppDatabase): NarrationVolumeDao = db.narrationVolumeDao()

    /**
     * io is the unqualified CoroutineDispatcher, which CrossPromoHiltModule binds to
     * Dispatchers.IO.
     */
    @Provides
    @Singleton
    fun provideNarrationVolumeRepository(dao: NarrationVolumeDao, io: CoroutineDispatcher): NarrationVolumeRepository =
        NarrationVolumeRepositoryImpl(dao, io)

    /** The client of the book and narration downloads; a setting may send them to a local server. */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().addInterceptor(BooksHostInterceptor()).build()

    /**
     * The client it receives is the same one the download repository gets and carries
     * BooksHostInterceptor; BookApi and GenerateIndexRepository come from bindings outside this
     * module, and the arguments are passed by position to BookRepositoryImpl.
     */
    @Provides
    @Singleton
    fun provideBookRepository(
        api: BookApi,
        dao: BookDao,
        client: OkHttpClient,
        preferencesManager: PreferencesManager,
        appLocaleManager: AppLocaleManager,
        sessionLoggerService: SessionLoggerService,
        screenResolutionManager: ScreenResolutionManager,
        @ApplicationContext context: Context,
        io: CoroutineDispatcher,
        debugManager: DebugManager,
        generateIndexRepository: GenerateIndexRepository
    ): BookRepository = BookRepositoryImpl(
        api, dao, client, preferencesManager, appLocaleManager, sessionLoggerService, screenResolutionManager,
        context, io, generateIndexRepository
    )

    /**
     * Shares the one OkHttpClient, and with it the interceptor and the connection pool;
     * AvailableStorageSizeManager comes from a binding outside this module.
     */
    @Provides
    @Singleton
    fun provideDownloadBookRepository(
        client: OkHttpClient,
        sessionLoggerService: SessionLoggerService,
        @ApplicationContext context: Context,
        io: CoroutineDispatcher,
        availableStorageSizeManager: AvailableStorageSizeManager
    ): DownloadBookRepository =
        DownloadBookRepositoryImpl(client, sessionLoggerService, context, io, availableStorageSizeManager)

    /**
     * Dagger resolves every parameter before calling, so asking for this repository also builds
     * the BookRepository singleton.
     */
    @Provides
    @Singleton
    fun provideVoiceWorkRepository(
        @ApplicationContext context: Context,
        bookRepository: BookRepository,
        preferencesManager: PreferencesManager,
        appLocaleManager: AppLocaleManager,
        sessionLoggerService: SessionLoggerService,
        io: CoroutineDispatcher
    ): VoiceWorkRepository =
        VoiceWorkRepositoryImpl(context, preferencesManager, appLocaleManager, sessionLoggerService, io)

    /**
     * Needs only the application context, which a singleton must hold in place of an activity.
     */
    @Provides
    @Singleton
    fun provideSessionDataPersister(@ApplicationContext context: Context): SessionDataPersister =
        SessionDataPersisterImpl(context)

    /**
     * Built once; PreferencesManager and SessionLoggerService are resolved from their own bindings
     * in this component.
     */
    @Provides
    @Singleton
    fun provideSessionDiagnosticWriter(
        @ApplicationContext context: Context,
        preferencesManager: PreferencesManager,
        sessionLoggerService: SessionLoggerService
    ): SessionDiagnosticWriter = SessionDiagnosticWriterImpl(context, preferencesManager, sessionLoggerService)

    /**
     * A singleton, so every consumer shares one ReplaceNameUseCase instance.
     */
    @Provides
    @Singleton
    fun provideReplaceNameUseCaseImpl(@ApplicationContext context: Context): ReplaceNameUseCase = ReplaceNameUseCase()
}
