/*
 * Plays one page's narration at a time, using a new MediaPlayer for each page. play first stops
 * and releases the previous player, and stop clears it, so at most one player is held.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.service

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.lanleza.little.stories.bedtime.books.kids.domain.service.VoiceWorkPlayerService
import java.io.IOException

class VoiceWorkPlayerServiceImpl(private val context: Context) : VoiceWorkPlayerService {
    private var player: MediaPlayer? = null

    /**
     * Returns true once playback has started. On an IOException it releases the new player and
     * returns false, leaving no player stored. onCompletion runs when the page finishes.
     */
    override fun play(pageVoiceWork: Uri, onCompletion: () -> Unit): Boolean {
        stop()
        val mediaPlayer = MediaPlayer()
        return try {
            mediaPlayer.setDataSource(context, pageVoiceWork)
            mediaPlayer.setOnCompletionListener { onCompletion() }
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
            true
        } catch (e: IOException) {
            mediaPlayer.release()
            false
        }
    }

    override fun pause() {
        // Skipped when nothing is playing.
        player?.takeIf { it.isPlaying }?.pause()
    }

    override fun resume() {
        player?.start()
    }

    /**
     * After this, pause and resume do nothing until the next play.
     */
    override fun stop() {
        player?.release()
        player = null
    }
}
