package com.lanleza.little.stories.bedtime.books.kids.domain.service

import android.net.Uri

/**
 * Plays the narration of one book page at a time.
 */
interface VoiceWorkPlayerService {
    /**
     * Stops any narration that is playing and plays [pageVoiceWork] from its start; [onCompletion]
     * runs when it has played to the end. False when the file cannot be played.
     */
    fun play(pageVoiceWork: Uri, onCompletion: () -> Unit): Boolean

    /** Holds the narration where it is; [resume] goes on from there. */
    fun pause()

    fun resume()

    fun stop()
}
