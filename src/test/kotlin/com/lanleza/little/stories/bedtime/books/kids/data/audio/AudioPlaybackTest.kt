/*
 * Checks the music player service and the page narration player on Robolectric's
 * ShadowMediaPlayer. A create listener collects every MediaPlayer the services make, so each test
 * can inspect those players directly. Each test registers media info of 1000 ms duration and 0
 * preparation delay for the sources it uses, so the shadow players can prepare and play.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.audio

import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioPlayerModule_ProvideAudioPlayerServiceFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import java.io.File
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudioPlaybackTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Holds the players created during the current test, in order of creation.
     */
    private val players = mutableListOf<MediaPlayer>()

    init {
        // The listener is set in init, so it is in place before any service in the test creates a
        // player.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    @Test
    fun musicFollowsTheMusicEnabledSetting() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val preferences = PreferencesManager(context)
        val logger = SessionLoggerServiceImpl(context)
        preferences.musicEnabled = false
        val music = AudioPlayerModule_ProvideAudioPlayerServiceFactory.provideAudioPlayerService(context, preferences, logger)
        // With music disabled in preferences, building the service creates no player at all.
        assertTrue(players.isEmpty())

        music.setMusicEnabled(true)
        // single fails if more than one player exists. Enabling music must create exactly one
        // player, and it must be playing and looping.
        assertTrue(players.single().isPlaying && players.single().isLooping)
        music.setMusicEnabled(false)
        // Disabling stops that same player instead of releasing it and creating another.
        assertFalse(players.single().isPlaying)

        preferences.musicEnabled = true
        // When the preference is already true, a newly built service starts playing at once,
        // without a setMusicEnabled call.
        AudioPlayerModule_ProvideAudioPlayerServiceFactory.provideAudioPlayerService(context, preferences, logger)
        assertTrue(players.last().isPlaying)
    }

    @Test
    fun aPageNarrationPlaysToItsEnd() {
        // No file is written at this path. The media info registered for the data source is all
        // the shadow player needs.
        val page = Uri.fromFile(File(context.filesDir, "Book/voiceWorks/local/Mum/page_1.m4a"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, page), ShadowMediaPlayer.MediaInfo(1000, 0))
        val narration = AudioPlayerModule_ProvideVoiceWorkPlayerServiceFactory.provideVoiceWorkPlayerService(context)
        var ended = false

        // play returns true when playback starts, and the lambda is run when the page ends.
        assertTrue(narration.play(page) { ended = true })
        assertTrue(players.single().isPlaying)
        // Advancing the main looper by the registered 1000 ms duration reaches completion, so the
        // end callback has run and the player has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertTrue(ended)
        assertFalse(players.single().isPlaying)
    }
}
