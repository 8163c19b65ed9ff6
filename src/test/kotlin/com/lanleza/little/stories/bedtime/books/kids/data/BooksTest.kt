/*
 * Runs the books data layer against a local books server and checks each outcome. It covers the
 * catalogue, read and favourite marks with title search, book and narration downloads and their
 * error types, pending book reports, music state kept per narration, and the session files. Every
 * collaborator comes from the provider functions the dependency graph uses, and the shared pieces
 * are held as fields. These are the context, server, logger, preferences, locale manager, IO
 * dispatcher, both databases and the HTTP client. JUnit creates a new instance for each test
 * method, so each test starts its own server and opens its own databases, and stop releases them
 * afterwards. Network downloads see no internet until connectToInternet adds the capability, and
 * the failure test relies on calling it late.
 */
package com.lanleza.little.stories.bedtime.books.kids.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.ixreren.purchases_books.network.NetworkConnectivityMonitor
import com.ixreren.purchases_books.purchases.FakeProductManager
import com.ixreren.purchases_books.purchases.PaywallManager
import com.ixreren.purchases_books.store.GoogleStoreSubscriptionIds
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.SupportLanguages
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule_ProvideAppLocaleManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.core.di.CoroutinesModule_ProvideIoDispatcherFactory
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideBookDaoFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideBookRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideDatabaseFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideDownloadBookRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideNarrationVolumeDaoFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideNarrationVolumeRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideOkHttpClientFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideSessionDataPersisterFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideVoiceWorkRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.NetworkModule_ProvideBookApiFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.NetworkModule_ProvideRetrofitFactory
import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookStateModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.DownloadState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.ErrorType
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule_ProvideFilterManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule_ProvideFilterRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.di.FilterModule_ProvideGsonFactory
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkDownloadModel
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideGenerateIndexRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchApiDatabaseProviderFactory
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchApiIndexDaoFactory
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchIndexManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.search.searchcore.di.SearchModule_ProvideSearchRepositoryFactory
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import com.lanleza.little.stories.bedtime.books.kids.data.model.BookReportEntity
import com.lanleza.little.stories.bedtime.books.kids.data.repository.BookReportRepositoryImpl
import com.lanleza.little.stories.bedtime.books.kids.data.service.BookReportManagerImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.model.filter.FilterConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.model.report.BookReport
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationMusicState
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The books data as the graph builds it, against the books server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BooksTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * start's return value is the object that stop and the catalogue test later close, so it must
     * be the running server itself.
     */
    private val server = BooksServer().start()
    /**
     * A single session logger goes into every repository. The report test reads its files back
     * through getLogFiles to see what was written.
     */
    private val logger = SessionLoggerServiceImpl(context)
    private val preferences = PreferencesManager(context)
    private val locale = LocaleModule_ProvideAppLocaleManagerFactory.provideAppLocaleManager(context, LoggerImpl(logger))
    private val io = CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher()
    private val database = DataModule_ProvideDatabaseFactory.provideDatabase(context)
    private val searchDatabase = SearchModule_ProvideSearchApiDatabaseProviderFactory.provideSearchApiDatabaseProvider(context)
    private val client = DataModule_ProvideOkHttpClientFactory.provideOkHttpClient()
    /**
     * Property initialisers run from top to bottom, and bookRepository reads database,
     * searchDatabase, client, preferences, locale, logger and io. This line therefore has to stay
     * below all of those fields. Moving it above them would pass fields that are not yet
     * initialised.
     */
    private val books = bookRepository()
    /**
     * It is a function rather than only a field, so the catalogue test can build a second
     * repository over the same database and preferences. That shows the catalogue outlives the
     * first repository object.
     */
    private fun bookRepository() = DataModule_ProvideBookRepositoryFactory.provideBookRepository(
        NetworkModule_ProvideBookApiFactory.provideBookApi(NetworkModule_ProvideRetrofitFactory.provideRetrofit()),
        DataModule_ProvideBookDaoFactory.provideBookDao(database), client, preferences, locale, logger,
        ScreenResolutionManager(), context, io, DebugManager(preferences),
        SearchModule_ProvideGenerateIndexRepositoryFactory.provideGenerateIndexRepository(searchDatabase, logger, preferences, context)
    )
    /**
     * The download repository shares the client, logger, context and IO dispatcher with the books
     * repository. A download therefore lands in the same files directory that books.getBook and
     * getBookPages read afterwards.
     */
    private val downloads = DataModule_ProvideDownloadBookRepositoryFactory.provideDownloadBookRepository(
        client, logger, context, io, AvailableStorageSizeManager(context, logger)
    )

    /** Robolectric's network has no capabilities until a test gives it some. */
    private fun connectToInternet() {
        // getSystemService is declared nullable, hence the !!. In Robolectric it returns a
        // shadowed ConnectivityManager whose state the next lines change.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // A freshly made NetworkCapabilities carries no capabilities at all.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaching the internet capability to the active network is what the download checks see.
        // Without this call, the failure test expects a download to end at once with NO_INTERNET.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stop() {
        // Wrapped in runCatching because the catalogue test has already closed the server. If
        // closing it again throws, the databases below are still closed.
        runCatching { server.close() }
        database.close()
        // The search database sits inside its provider object, so it is closed through the
        // provider's database property.
        searchDatabase.database.close()
    }

    @Test
    fun catalogueIsLoadedFromTheServerAndKept() = runBlocking {
        val catalogue = books.getBooks()
        // The expected folder names are in alphabetical order, which makes catalogue[4]
        // TheSleepyMoon.
        assertEquals(listOf("TheBraveLittleBoat", "TheDancingBear", "TheGiftOfStars", "TheQuietForest", "TheSleepyMoon"), catalogue.map { it.bookFolderName })
        val moon = catalogue[4]
        assertEquals("The Sleepy Moon", moon.texts.en?.title)
        // downloadResolutionName is the chosen resolution key without its leading Unknown part, as
        // PageResolutionTest also shows for a webp key.
        assertEquals("_h1600xr1610_jpg", moon.bookResolution.downloadResolutionName)
        // distinct collapses repeated languages. The check is therefore on which languages appear
        // and in which first-seen order, not on how many voice works the book has.
        assertEquals(listOf("de", "en"), moon.bookVoiceWorks.map { it.languageCode }.distinct())
        assertFalse(moon.isDownloaded)
        // Fetching the catalogue already stores girl.jpg in the book's folder while isDownloaded
        // stays false. That picture arrives apart from the full book download.
        assertTrue(File(context.filesDir, "TheSleepyMoon/girl.jpg").length() > 0)

        // Once the server is closed, any request to it would fail. Equal results afterwards
        // therefore show the catalogue is served without a second network round.
        server.close()
        assertEquals("kept for the run: no second network round", catalogue, books.getBooks())
        // A new repository over the same database and preferences still returns the same list, so
        // the catalogue is persisted and not only held in memory.
        assertEquals("kept for offline use", catalogue, bookRepository().getBooks())
    }

    @Test
    fun readAndFavouriteMarksAreKeptAndTitlesFound() = runBlocking {
        // single throws if no book, or more than one, has this folder name, which would fail the
        // test.
        val moon = books.getBooks().single { it.bookFolderName == "TheSleepyMoon" }
        // Builds the filter manager from its filter repository, a voice work repository over the
        // same books, a paywall manager, a search repository over the shared search database, the
        // locale manager, the logger and a session data persister.
        val filters = FilterModule_ProvideFilterManagerFactory.provideFilterManager(
            FilterModule_ProvideFilterRepositoryFactory.provideFilterRepository(context, FilterModule_ProvideGsonFactory.provideGson()),
            DataModule_ProvideVoiceWorkRepositoryFactory.provideVoiceWorkRepository(context, books, preferences, locale, logger, io),
            PaywallManager(
                context, DebugManager(preferences), FakeProductManager(context), NetworkConnectivityMonitor(context),
                logger, LoggerImpl(logger), GoogleStoreSubscriptionIds(context)
            ),
            SearchModule_ProvideSearchRepositoryFactory.provideSearchRepository(
                SearchModule_ProvideSearchIndexManagerFactory.provideSearchIndexManager(
                    SearchModule_ProvideSearchApiIndexDaoFactory.provideSearchApiIndexDao(searchDatabase), logger
                )
            ),
            locale, logger, DataModule_ProvideSessionDataPersisterFactory.provideSessionDataPersister(context)
        )

        filters.markAsRead(moon.id)
        // toggleFavorite returns the new state: true after the first toggle of an id and false
        // after the second. "other" therefore ends unmarked, and only the moon id is left as a
        // favourite.
        assertTrue(filters.toggleFavorite(moon.id))
        assertTrue(filters.toggleFavorite("other"))
        assertFalse(filters.toggleFavorite("other"))
        assertEquals(listOf(moon.id), filters.getReadBookIds())
        assertEquals(listOf(moon.id), filters.getFavoriteBookIds())
        // The marks are written to book_read_favorites.json in the files directory, so they
        // outlive this manager.
        assertTrue(File(context.filesDir, "book_read_favorites.json").readText().contains(moon.id))

        // The padded query still has to find the book. A lone % must find nothing, so it does not
        // act as a wildcard that matches every title.
        assertEquals(listOf(moon.id), filters.searchBooks(" Sleepy "))
        assertEquals(emptyList<String>(), filters.searchBooks("%"))
        // fromOrNull returns null for an unsupported code, and the !! would then fail the test.
        // After the switch, the German word finds the same book, so search follows the current
        // locale.
        locale.updateLocale(SupportLanguages.fromOrNull("de")!!)
        assertEquals(listOf(moon.id), filters.searchBooks("müde"))
    }

    @Test
    fun bookDownloadsWithProgressWhereTheReaderFindsItsPages() = runBlocking {
        connectToInternet()
        val moon = books.getBooks().single { it.bookFolderName == "TheSleepyMoon" }
        // toList collects the whole flow, so states holds every state up to completion. The size
        // comes from the catalogue, and the empty list means no voice works are downloaded with
        // the book.
        val states = downloads.downloadAndSaveBook(moon.bookFolderName, moon.bookResolution, moon.downloadSize, emptyList()).toList()

        assertEquals(DownloadState.Success, states.last())
        val progress = states.filterIsInstance<DownloadState.Loading>().map { it.progress }
        // Progress must be non-empty, must never go down (the list equals its sorted copy) and
        // must end above zero. The message prints the list when the check fails.
        assertTrue("$progress", progress.isNotEmpty() && progress == progress.sorted() && progress.last() > 0f)
        // The download repository and the books repository are separate objects, yet books sees
        // the book as downloaded. The downloaded state is therefore read from what the download
        // left behind.
        assertTrue(books.getBook(moon.id)!!.isDownloaded)
        // The gender is set before the pages are read. The second page's expected text refers to
        // "her", with {name} still in place as a placeholder.
        preferences.childGender = "Girl"
        val pages = books.getBookPages(moon.bookFolderName)
        assertEquals(listOf(1, 2, 3), pages.map { it.number })
        assertTrue(pages.all { it.image.length() > 0 })
        // pages[1] is the page numbered 2, following the numbering checked above.
        assertTrue(pages[1].text.endsWith("{name} took a lantern and showed her the way."))
    }

    @Test
    fun voiceWorkDownloadsForTheChildsName() = runBlocking {
        connectToInternet()
        // The model is built from child name, gender, language, narrator and book folder, in the
        // order the later checks use them.
        val states = downloads.downloadAndSaveVoiceWork(
            VoiceWorkDownloadModel("Mia", "Girl", "en", "anna", "TheSleepyMoon")
        ).toList()

        assertEquals(DownloadState.Success, states.last())
        // The state just before Success must be Loading(100f), so full progress is reported before
        // completion.
        assertEquals(DownloadState.Loading(100f), states[states.size - 2])
        val voiceWorks = DataModule_ProvideVoiceWorkRepositoryFactory.provideVoiceWorkRepository(
            context, books, preferences, locale, logger, io
        )
        // The lowercase "mia" still finds the narration downloaded for "Mia", so the child name is
        // matched without regard to case.
        preferences.childName = "mia"
        preferences.childGender = "Girl"
        val narration = voiceWorks.getVoiceWorks("TheSleepyMoon").single()
        assertEquals("anna", narration.narrator)
        // Three narration pages, matching the three pages of the book in the download test.
        assertEquals(3, voiceWorks.getVoiceWorkPages(narration).voiceWorkPages.size)
        preferences.childGender = "Boy"
        // With gender Boy, and later with name Leo, the same narration is no longer returned.
        // getVoiceWorks filters by both preferences at the time it is called.
        assertEquals(emptyList<Any>(), voiceWorks.getVoiceWorks("TheSleepyMoon"))
        preferences.childGender = "Girl"
        preferences.childName = "Leo"
        assertEquals(emptyList<Any>(), voiceWorks.getVoiceWorks("TheSleepyMoon"))
    }

    @Test
    fun failedDownloadsAreReportedByTheirErrorType() = runBlocking {
        // The catalogue is fetched before connectToInternet, so the first download below runs with
        // no internet capability.
        val moon = books.getBooks().single { it.bookFolderName == "TheSleepyMoon" }
        // Size 1 keeps the storage check out of the way, so the missing connection is the only
        // reason left. The flow emits a single Error and no Loading state.
        val offline = downloads.downloadAndSaveBook(moon.bookFolderName, moon.bookResolution, 1, emptyList()).toList()
        assertEquals(ErrorType.NO_INTERNET, (offline.single() as DownloadState.Error).errorType)

        connectToInternet()
        val missing = downloads.downloadAndSaveBook("NoSuchBook", moon.bookResolution, 1, emptyList()).toList()
        // An unknown folder gives SERVER_ERROR as the only state, and no folder for it is left in
        // the files directory.
        assertEquals(ErrorType.SERVER_ERROR, (missing.single() as DownloadState.Error).errorType)
        assertFalse(File(context.filesDir, "NoSuchBook").exists())

        // A size of Int.MAX_VALUE cannot fit, so the download stops with a single NOT_ENOUGH_SPACE
        // error before any Loading state.
        val tooBig = downloads.downloadAndSaveBook(moon.bookFolderName, moon.bookResolution, Int.MAX_VALUE, emptyList()).toList()
        assertEquals(ErrorType.NOT_ENOUGH_SPACE, (tooBig.single() as DownloadState.Error).errorType)

        val noNarration = VoiceWorkDownloadModel("Mia", "Girl", "en", "nobody", moon.bookFolderName)
        val withoutItsNarration = downloads.downloadAndSaveBook(moon.bookFolderName, moon.bookResolution, moon.downloadSize, listOf(noNarration)).toList()
        // The book itself can download, so only the last state is checked. A narration that cannot
        // be fetched turns the whole book download into SERVER_ERROR.
        assertEquals(ErrorType.SERVER_ERROR, (withoutItsNarration.last() as DownloadState.Error).errorType)
    }

    @Test
    fun reportsStayPendingUntilWrittenToTheSessionLog() = runBlocking {
        val reports = BookReportManagerImpl(BookReportRepositoryImpl(context, logger, io, preferences), logger, io)
        val earlier = BookReport("com.lanleza.ls.theSleepyMoon", 2, "Girl", "en", "A typo on page two", null, 1L)
        // The earlier report is stored the way the manager keeps it: one JSON string of
        // BookReportEntity in the pendingReports set.
        preferences.pendingReports = setOf(Json.encodeToString(BookReportEntity.fromDomain(earlier)))

        reports.sendPendingReports()
        reports.submitReport(earlier.copy(pageNumber = 3, errorMessage = "The picture is missing", timestamp = 2L))
        // Polls every 20 ms until the pending set is empty and the new message shows up in a log
        // file. withTimeout throws after 5000 ms and fails the test, so work done in the
        // background still has a bounded wait.
        withTimeout(5_000) {
            while (preferences.pendingReports.isNotEmpty() ||
                logger.getLogFiles().none { it.readText().contains("The picture is missing") }
            ) delay(20)
        }
        // The report that was pending before sendPendingReports also reaches the log, not only the
        // one submitted during the test.
        assertTrue(logger.getLogFiles().any { it.readText().contains("A typo on page two") })
    }

    @Test
    fun narrationMusicIsKeptPerNarration() = runBlocking {
        val volumes = DataModule_ProvideNarrationVolumeRepositoryFactory.provideNarrationVolumeRepository(
            DataModule_ProvideNarrationVolumeDaoFactory.provideNarrationVolumeDao(database), io
        )
        // A key never saved returns the default state: volume 0.25, enabled, and no third value.
        assertEquals(NarrationMusicState(0.25f, true, null), volumes.getMusicState("moon_anna"))
        volumes.saveMusicState("moon_anna", NarrationMusicState(0f, false, 0.6f))
        // saveMusicVolume and getMusicVolume work on their own key, and saving under moon_leo
        // leaves moon_anna's saved state unchanged.
        volumes.saveMusicVolume("moon_leo", 0.8f)
        assertEquals(NarrationMusicState(0f, false, 0.6f), volumes.getMusicState("moon_anna"))
        assertEquals(0.8f, volumes.getMusicVolume("moon_leo"))
    }

    @Test
    fun bookStatesAndFilterChoicesAreWrittenBesideTheLogs() = runBlocking {
        val persister = DataModule_ProvideSessionDataPersisterFactory.provideSessionDataPersister(context)
        persister.saveBookStates(listOf(BookStateModel("com.lanleza.ls.theSleepyMoon", BookState.READY_TO_DOWNLOAD)))
        persister.saveLastFilterConfig(FilterConfig())
        // BooksStates.json holds a JSON array of objects. The state is written as the enum
        // constant's name.
        val states = JSONArray(File(context.filesDir, "logs/BooksStates.json").readText()).getJSONObject(0)
        assertEquals("READY_TO_DOWNLOAD", states.getString("state"))
        // A default FilterConfig is written with favoriteFilter set to ALL.
        assertEquals("ALL", JSONObject(File(context.filesDir, "logs/LastFilterConfig.json").readText()).getString("favoriteFilter"))
    }
}
