/*
 * Runs the book reader through the BookViewModel that MainActivity's graph provides, on a freshly
 * downloaded The Sleepy Moon. For each test, reader first downloads the book with the data
 * module's download repository against BooksServer. It then launches MainActivity, collects the
 * view model's one-off actions into a list, sends Init and waits for OpenMenuMode. Reader sends
 * events and then runs the main looper, and it bundles the steps that open the book, choose a
 * voice, record a page and answer the permission dialog. Tests judge sounds through the
 * MediaPlayer instances captured at creation, and they check narration and recording files under
 * filesDir directly.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.ixreren.purchases_books.freshOnlineStore
import com.ixreren.purchases_books.waitUntil
import com.lanleza.little.stories.bedtime.books.kids.core.di.CoroutinesModule_ProvideIoDispatcherFactory
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideDownloadBookRepositoryFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideOkHttpClientFactory
import com.lanleza.little.stories.bedtime.books.kids.data.helper.AvailableStorageSizeManager
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkDownloadModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.toVoiceWorkMetadata
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.LoadingVoiceState
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.OpenBookAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.RecordButtonType
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.VoiceItemModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.BookViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIAction
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIEvent
import com.lanleza.little.stories.bedtime.books.kids.ui.book.viewmodel.model.BookUIState
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The reader's narrations, music and own-voice recordings through BookViewModel as the graph builds
 * it for MainActivity, on The Sleepy Moon from the books stand-in. Every sound lasts PAGE_MS on
 * Robolectric's MediaPlayer, and ends as the main looper's clock passes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NarrationTest {
    /**
     * The same context is used for files, preferences, permissions and media data sources.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Read by the music test to check that toggling music is saved; written by reader before each
     * launch.
     */
    private val preferences = PreferencesManager(context)
    /**
     * Every MediaPlayer created, in creation order; playerOf picks the newest one for a source, so
     * a sound played again is judged by its latest player.
     */
    private val players = mutableListOf<MediaPlayer>()
    /**
     * Where the English narration by anna for Mia is expected once downloaded; pages are named
     * 1.wav, 2.wav and so on.
     */
    private val narration = File(context.filesDir, "TheSleepyMoon/voiceWorks/authored/TheSleepyMoon_en_anna_Girl_Mia")
    /**
     * Own-voice recordings for the child Mia go here, as numbered m4a pages plus
     * VoiceworkInfo.json.
     */
    private val recording = File(context.filesDir, "TheSleepyMoon/voiceWorks/local/Mia")
    /**
     * The background music's resource URI, compared through DataSource to tell the music player
     * apart from page players.
     */
    private val music = Uri.parse("android.resource://${context.packageName}/raw/background_music")

    init {
        // The music, which loops, lasts longer than a test: Robolectric schedules a looping sound's restart twice
        ShadowMediaPlayer.setMediaInfoProvider {
            // The duration depends on the source: the music gets MUSIC_MS (one hour) and every
            // other sound gets PAGE_MS. The second argument, 0, is the preparation delay.
            ShadowMediaPlayer.MediaInfo(if (it == DataSource.toDataSource(context, music)) MUSIC_MS else PAGE_MS.toInt(), 0)
        }
        // Records each player as it is created, since the reader creates them internally.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * Downloads a narration from inside the reader, then listens through all three pages, with a
     * pause on page 1.
     */
    @Test
    fun aNarrationForTheChildIsDownloadedInTheReaderAndPlaysPageByPageToTheLastPage() = reader(child = "mia") { reader ->
        val offered = reader.state.voices.single() // Mia's in the app's language; Leo's and the German one are not offered to her
        // The child is set as lowercase "mia", yet the narration made for Mia is offered.
        assertEquals(listOf("anna", "Mia", LoadingVoiceState.NOT_LOADED), listOf(offered.narratorName, offered.childName, offered.loadingState))
        reader.send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.LISTEN, narratorName = null))
        // Sent without idling the looper, so the LOADING state is visible before the download runs
        // on.
        reader.viewModel.obtainEvent(BookUIEvent.HandleDownloadVoiceWorkClicked(offered))
        assertEquals(LoadingVoiceState.LOADING, reader.state.voices.single().loadingState)
        waitUntil { reader.state.voices.single().loadingState == LoadingVoiceState.LOADED }
        // Once a narration is downloaded, choosing LISTEN must not show the empty-voices dialog.
        assertFalse(BookUIAction.ShowEmptyVoiceWorkDialog in reader.actions)

        reader.send(BookUIEvent.HandleVoiceClicked(reader.state.voices.single()))
        reader.openBook()
        // Page 1 of the chosen narration starts as soon as the book opens.
        val page1 = playerOf(page(narration, 1, "wav"))
        assertTrue(page1.isPlaying)
        // Pausing and letting two page lengths pass must neither finish the sound nor move to the
        // next page.
        reader.send(BookUIEvent.HandlePauseClicked)
        reader.idle(PAGE_MS * 2)
        assertFalse(page1.isPlaying || BookUIAction.TriggerUINextPage in reader.actions)
        // The same pause event resumes playback.
        reader.send(BookUIEvent.HandlePauseClicked)
        assertTrue(page1.isPlaying)
        // For each later page, the end of the previous sound asks the UI for the next page. The
        // test confirms the page turn, and that page's wav starts.
        for (number in 2..3) {
            reader.idle(PAGE_MS)
            assertEquals(BookUIAction.TriggerUINextPage, reader.actions.last())
            reader.send(BookUIEvent.HandleNextPageNavigated)
            assertTrue(playerOf(page(narration, number, "wav")).isPlaying)
        }
        // When the third page ends, the last-page view shows, the narration state is cleared, and
        // only the music may still play.
        reader.idle(PAGE_MS)
        assertTrue(reader.state.isLastPageVisible)
        assertNull(reader.state.narration)
        assertFalse(players.any { it.isPlaying && shadowOf(it).dataSource != DataSource.toDataSource(context, music) })
    }

    /**
     * Checks that the music under a narration keeps its own volume and on/off state, separate from
     * the app's music elsewhere.
     */
    @Test
    fun theMusicUnderANarrationIsKeptForItAndIsTheAppsAgainAfterIt() = reader(withNarration = true) { reader ->
        reader.listen { it.isProfessional }
        val player = shadowOf(playerOf(music))
        // Under a narration the music plays at 0.25 until changed.
        assertEquals(0.25f, player.leftVolume)
        reader.send(BookUIEvent.HandleVolumeOfMusicChanged(0.1f))
        assertEquals(0.1f, player.leftVolume)
        // Toggling music off both stops the player and saves musicEnabled as false; toggling on
        // restores both.
        reader.send(BookUIEvent.HandleListenMusicToggle)
        assertFalse(player.isReallyPlaying || preferences.musicEnabled)
        reader.send(BookUIEvent.HandleListenMusicToggle)
        assertTrue(player.isReallyPlaying && preferences.musicEnabled)
        assertEquals(0.1f, player.leftVolume)
        // A volume of -1 goes down to nothing, which turns the music off instead of playing it
        // silently.
        reader.send(BookUIEvent.HandleVolumeOfMusicChanged(-1f)) // down to nothing is off
        assertFalse(reader.state.isMusicOn || player.isReallyPlaying)
        reader.send(BookUIEvent.HandleListenMusicToggle) // and on again, at the volume before
        assertEquals(0.1f, player.leftVolume)

        // Closing read mode returns the music to the app: full volume and still playing.
        reader.send(BookUIEvent.HandleCloseReadMode)
        assertEquals(1f, player.leftVolume)
        assertTrue(player.isReallyPlaying)
        // Listening again restores the narration volume of 0.1 kept from before, in both the state
        // and the player.
        reader.listen { it.isProfessional }
        assertEquals(0.1f, reader.state.musicVolume)
        assertEquals(0.1f, player.leftVolume)
    }

    /**
     * Records two pages as a draft, then finishes the third from the drafts list and plays the
     * result back.
     */
    @Test
    fun aBookRecordedInTheChildsOwnVoiceIsADraftUntilItsLastPageThenPlaysBackFromTheVoicesMenu() = reader { reader ->
        grantMicrophone()
        // The name is padded with spaces; the recorder name below is expected trimmed to "Mia".
        reader.send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.RECORD, narratorName = " Mia "))
        reader.openBook()
        assertEquals("Mia", reader.state.recorderName)
        // Records page 1, then moves to page 2 and confirms the page turn.
        reader.recordPage()
        reader.send(BookUIEvent.HandleNavigateNextPageClicked)
        reader.send(BookUIEvent.HandleNextPageNavigated)
        // Page 2 is recorded with a pause and a resume in between; the stop waits until page index
        // 1 is marked recorded.
        reader.record(RecordButtonType.START) { it.isRecording }
        reader.send(BookUIEvent.HandleRecordButtonClicked(RecordButtonType.PAUSE))
        assertTrue(reader.state.isRecordingPaused)
        reader.send(BookUIEvent.HandleRecordButtonClicked(RecordButtonType.START))
        reader.record(RecordButtonType.STOP) { it.pages[1].isRecorded }
        // Two of three pages are recorded.
        assertEquals(listOf(true, true, false), reader.state.pages.map { it.isRecorded })
        // The metadata still marks the recording as a draft.
        assertTrue(info(recording).isDraft)

        reader.send(BookUIEvent.HandleCloseReadMode)
        assertFalse(reader.state.pages[0].isRecorded || reader.state.voices.any { !it.isProfessional }) // marked in record mode; a draft is not listened to
        // Opening the draft resumes recording at index 2, the first page not recorded.
        reader.send(BookUIEvent.HandleDraftClicked(reader.state.drafts.single()))
        reader.openBook()
        assertEquals("record mode goes on at the first page not recorded", 2, reader.state.currentPageIndex)
        // Recording the last page completes the book, so its metadata stops being a draft.
        reader.recordPage()
        assertFalse(info(recording).isDraft)
        // The finished recording holds one m4a per page plus its metadata file.
        assertEquals(listOf("1.m4a", "2.m4a", "3.m4a", "VoiceworkInfo.json"), recording.list()!!.sorted())

        // With the draft finished, it leaves the drafts list and becomes a voice that is not
        // professional.
        reader.send(BookUIEvent.HandleCloseReadMode)
        assertTrue(reader.state.drafts.isEmpty())
        reader.listen { !it.isProfessional }
        // The own-voice narration carries the child's name and starts from page 1 of the
        // recording.
        assertEquals("Mia", reader.state.narration!!.narratorName)
        assertTrue(playerOf(page(recording, 1, "m4a")).isPlaying)
    }

    /**
     * Record mode keeps pages past the first unrecorded one disabled, and re-recording a page
     * needs confirmation.
     */
    @Test
    fun recordModeTakesNoPagePastTheFirstOneNotRecordedAndAsksBeforeRecordingAPageAgain() = reader { reader ->
        grantMicrophone()
        reader.send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.RECORD, narratorName = "Mia"))
        reader.openBook()
        // Moving on from an unrecorded page shows an error instead of turning the page.
        reader.send(BookUIEvent.HandleNavigateNextPageClicked)
        assertEquals(context.getString(R.string.book_switchToUnavailablePageInRecordMode), reader.state.errorMessage)
        // Only page 1 is enabled while nothing is recorded.
        assertEquals(listOf(false, true, true), reader.state.pages.map { it.isDisabled })
        reader.send(BookUIEvent.HandleDismissErrorDialog)
        reader.record(RecordButtonType.START) { it.isRecording }
        // A next-page click during recording neither turns the page nor shows the error.
        reader.send(BookUIEvent.HandleNavigateNextPageClicked)
        assertFalse(BookUIAction.TriggerUINextPage in reader.actions || reader.state.errorMessage != null)
        reader.record(RecordButtonType.STOP) { it.pages[0].isRecorded }
        // Once page 1 is recorded, page 2 opens up; page 3 stays disabled.
        assertEquals(listOf(false, false, true), reader.state.pages.map { it.isDisabled })

        reader.send(BookUIEvent.HandleRecordButtonClicked(RecordButtonType.START)) // a recorded page is recorded again only after a yes
        assertFalse(reader.state.isRecording)
        // RECORD_AGAIN asks first, and recording starts only after the yes.
        reader.send(BookUIEvent.HandleRecordButtonClicked(RecordButtonType.RECORD_AGAIN))
        assertEquals(BookUIAction.ShowYesNoDialog, reader.actions.last())
        reader.send(BookUIEvent.HandleYesNoDialogYesClicked)
        waitUntil { reader.state.isRecording }
        // Leaving the screen during a re-recording stops it. The test waits until no file in the
        // folder ends in .part, then checks that page 1 keeps its earlier recording.
        reader.send(BookUIEvent.HandleOnStopScreen)
        assertFalse(reader.state.isRecording)
        waitUntil { recording.list()!!.none { it.endsWith(".part") } }
        assertTrue("the page keeps its recording", File(recording, "1.m4a").exists() && reader.state.pages[0].isRecorded)
    }

    /**
     * The device has a microphone, but RECORD_AUDIO is not granted at first.
     */
    @Test
    fun aRefusedMicrophoneShowsTheWayToTheAppsSettingsAndAGrantedOneRecordsAtOnce() = reader { reader ->
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        reader.send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.RECORD, narratorName = "Mia"))
        reader.openBook()
        // START without the permission makes the activity ask; the denial is then delivered to it.
        reader.send(BookUIEvent.HandleRecordButtonClicked(RecordButtonType.START))
        reader.answerPermission(PackageManager.PERMISSION_DENIED)
        waitUntil { reader.state.isMicrophoneRefused }
        // Opens the app's own details page in system settings and clears the refused flag.
        reader.send(BookUIEvent.GoToSettingsApp)
        val settings = shadowOf(context as Application).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)
        assertFalse(reader.state.isMicrophoneRefused)

        // Asking again, then granting, starts the recording without a further click.
        reader.send(BookUIEvent.HandleRecordButtonClicked(RecordButtonType.START))
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        reader.answerPermission(PackageManager.PERMISSION_GRANTED)
        waitUntil { reader.state.isRecording }
    }

    /**
     * Zoe has neither a narration nor a recording, so the voices list is empty and LISTEN shows
     * the empty-voices dialog.
     */
    @Test
    fun aChildWithNoNarrationNorRecordingIsToldThereIsNothingToListenTo() = reader(child = "Zoe") { reader ->
        assertTrue(reader.state.voices.isEmpty())
        reader.send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.LISTEN, narratorName = null))
        assertEquals(BookUIAction.ShowEmptyVoiceWorkDialog, reader.actions.last())
    }

    /**
     * File URI of one page of a narration or recording, named by its number and extension.
     */
    private fun page(folder: File, number: Int, extension: String) = Uri.fromFile(File(folder, "$number.$extension"))

    /**
     * Newest player for the source; throws when no player has played it.
     */
    private fun playerOf(uri: Uri) = players.last { shadowOf(it).dataSource == DataSource.toDataSource(context, uri) }

    /**
     * Parses the recording's metadata file, which tests read for the draft flag.
     */
    private fun info(folder: File) = File(folder, "VoiceworkInfo.json").readText().toVoiceWorkMetadata()

    /**
     * Both a microphone feature and a granted RECORD_AUDIO permission are needed for recording to
     * start.
     */
    private fun grantMicrophone() {
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * actions is the same list the collector appends to, so later reads see newly sent actions.
     */
    private class Reader(val viewModel: BookViewModel, val actions: List<BookUIAction>, val scenario: ActivityScenario<MainActivity>) {
        /**
         * Read fresh on each access; assumes the view model already has a state.
         */
        val state get() = viewModel.viewStates().value!!
        /**
         * How many CloseMenuMode actions openBook has already used up, so each call waits for a
         * new one.
         */
        private var menuClosings = 0

        fun send(event: BookUIEvent) {
            viewModel.obtainEvent(event)
            // idle runs only tasks already due and does not advance the clock, so events are
            // handled but no sound ends.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Advances the main looper's clock, which lets players reach their end and page turns
         * fire.
         */
        fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

        /** The book menu closes on a narration chosen or record mode started. */
        fun openBook() {
            // Waits for one more menu closing than previous calls have seen; a closing that was
            // already consumed does not count.
            waitUntil { actions.count { it == BookUIAction.CloseMenuMode } > menuClosings }
            menuClosings++
            send(BookUIEvent.HandleBookMenuActionCloseAnimationEnd)
        }

        /**
         * Opens the LISTEN menu, picks the first voice matching choice and opens the book on it.
         */
        fun listen(choice: (VoiceItemModel) -> Boolean) {
            send(BookUIEvent.HandleBookMenuActionClicked(OpenBookAction.LISTEN, narratorName = null))
            send(BookUIEvent.HandleVoiceClicked(state.voices.first(choice)))
            openBook()
        }

        /**
         * Sends one record button, then waits until the state meets until.
         */
        fun record(button: RecordButtonType, until: (BookUIState) -> Boolean) {
            send(BookUIEvent.HandleRecordButtonClicked(button))
            waitUntil { until(state) }
        }

        fun recordPage() {
            // The index is read before recording starts, so the check targets the page that was
            // actually recorded.
            val index = state.currentPageIndex
            record(RecordButtonType.START) { it.isRecording }
            record(RecordButtonType.STOP) { it.pages[index].isRecorded }
        }

        /** The user's answer in the system's permission dialog, delivered as the system does, so that the activity may ask again. */
        fun answerPermission(result: Int) {
            // Answers the activity's latest permission request with result.
            scenario.onActivity { it.answerPermissionRequest(shadowOf(it).lastRequestedPermission, result) }
            // Runs the activity's handling of the answer on the main looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The Sleepy Moon downloaded as the library does (with the child's narration, or without), and the reader opened on it. */
    private fun reader(child: String = "Mia", withNarration: Boolean = false, test: (Reader) -> Unit) {
        // The child and gender must be set before launch, so the reader offers voices for this
        // child.
        preferences.childName = child
        preferences.childGender = "Girl"
        // Starts a fresh online store before MainActivity launches.
        freshOnlineStore(context)
        BooksServer().start().use {
            // Narrations are fetched with the book only when withNarration is set; otherwise the
            // list is empty and the reader starts with no narration downloaded.
            val narrations = listOf(VoiceWorkDownloadModel(child, "Girl", "en", "anna", "TheSleepyMoon")).takeIf { withNarration }.orEmpty()
            // runBlocking drains the download flow with toList, so every file is on disk before
            // the activity starts.
            runBlocking {
                // The repository is built straight from the modules' provide methods, outside the
                // activity's graph, with its own logger and storage manager.
                DataModule_ProvideDownloadBookRepositoryFactory.provideDownloadBookRepository(
                    DataModule_ProvideOkHttpClientFactory.provideOkHttpClient(), SessionLoggerServiceImpl(context), context,
                    CoroutinesModule_ProvideIoDispatcherFactory.provideIoDispatcher(), AvailableStorageSizeManager(context, SessionLoggerServiceImpl(context))
                ).downloadAndSaveBook("TheSleepyMoon", BooksPagesResolution.fromKey("Unknown_h1600xr1610_jpg"), 1, narrations).toList()
            }
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                lateinit var viewModel: BookViewModel
                // Scoped to the activity, so the reader screen and the test share this instance.
                scenario.onActivity { viewModel = ViewModelProvider(it)[BookViewModel::class.java] }
                val actions = mutableListOf<BookUIAction>()
                // Collects one-off actions on the main dispatcher for the whole test; cancelled
                // after the test body returns.
                val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.viewActions().collect { actions += it } }
                // Init opens The Sleepy Moon with a 1.6 aspect ratio and a 400 px maximum height.
                viewModel.obtainEvent(BookUIEvent.Init(screenAspectRation = 1.6f, maxHeightPx = 400f, bookId = "com.lanleza.ls.theSleepyMoon"))
                waitUntil { BookUIAction.OpenMenuMode in actions } // the book loaded with its voices
                test(Reader(viewModel, actions, scenario))
                // Stops the collector before the scenario closes.
                collector.cancel()
            }
        }
    }

    private companion object {
        /**
         * One page's sound length; the looper's clock must pass it for a narration page to end.
         */
        const val PAGE_MS = 1000L
        /**
         * One hour, longer than any test, so the looping music never ends during one.
         */
        const val MUSIC_MS = 3_600_000
    }
}
