package com.lanleza.little.stories.bedtime.books.kids.domain.service

/**
 * The app's background music.
 */
interface AudioPlayerService {
    /** Plays the music on, or pauses it off; the caller keeps the setting in PreferencesManager. */
    fun setMusicEnabled(enabled: Boolean)

    /** The music's loudness, from 0 (silent) to 1 (full, as it starts). */
    fun setMusicVolume(volume: Float)
}
