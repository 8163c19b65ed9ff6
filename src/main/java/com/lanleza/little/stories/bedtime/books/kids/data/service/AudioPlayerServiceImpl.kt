/*
 * Plays background music through one MediaPlayer, created the first time music is enabled and kept
 * in musicPlayer after it prepares successfully. The constructor applies the saved preference;
 * later calls to setMusicEnabled start or pause that same player. The volume is remembered, so a
 * player created later starts at the last value set. A failed load is logged and leaves no player,
 * so the next enable tries again.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.service

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.service.AudioPlayerService
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One looping track (res/raw/background_music). It starts with the service when
 * PreferencesManager.musicEnabled is on; setMusicEnabled pauses and resumes it.
 */
class AudioPlayerServiceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    preferencesManager: PreferencesManager,
    private val sessionLoggerService: SessionLoggerService
) : AudioPlayerService {
    /**
     * Stays set after a pause, so enabling again resumes playback instead of building a new
     * player.
     */
    private var musicPlayer: MediaPlayer? = null
    /**
     * Full volume until setMusicVolume changes it.
     */
    private var musicVolume = 1f

    /**
     * Runs during construction, so with music switched on it plays as soon as the service is
     * created.
     */
    init {
        setMusicEnabled(preferencesManager.musicEnabled)
    }

    /**
     * With no stored player, one is created and started; if creation fails, nothing plays.
     */
    override fun setMusicEnabled(enabled: Boolean) {
        if (enabled) {
            (musicPlayer ?: createMusicPlayer())?.start()
        } else {
            musicPlayer?.pause()
        }
    }

    /**
     * For example, 0.5 sets both channels to half volume. With no player yet, the value is only
     * stored for createMusicPlayer.
     */
    override fun setMusicVolume(volume: Float) {
        musicVolume = volume
        musicPlayer?.setVolume(volume, volume)
    }

    private fun createMusicPlayer(): MediaPlayer? {
        val player = MediaPlayer()
        return try {
            player.setDataSource(context, Uri.parse("android.resource://${context.packageName}/raw/background_music"))
            player.isLooping = true
            player.setVolume(musicVolume, musicVolume)
            // Prepares synchronously on the calling thread.
            player.prepare()
            // The player is stored only after every setup step has succeeded.
            player.also { musicPlayer = it }
        } catch (e: Exception) {
            // Frees the partly set-up player. The log entry is written in a new IO coroutine so
            // that this non-suspending method can return null at once.
            player.release()
            CoroutineScope(Dispatchers.IO).launch {
                sessionLoggerService.logEvent(TAG, "Background music failed: ${e.message}", isError = true)
            }
            null
        }
    }

    private companion object {
        const val TAG = "AudioPlayerService"
    }
}
