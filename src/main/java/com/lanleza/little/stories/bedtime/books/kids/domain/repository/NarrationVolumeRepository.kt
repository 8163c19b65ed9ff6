/*
 * Reads and saves the music settings of each narration, keyed by a narrationKey string.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.repository

/** Background-music volume and on/off state, per narration. */
interface NarrationVolumeRepository {
    suspend fun getMusicVolume(narrationKey: String): Float
    suspend fun saveMusicVolume(narrationKey: String, volume: Float)
    /**
     * Gives the volume together with the on/off state; getMusicVolume gives the volume alone.
     */
    suspend fun getMusicState(narrationKey: String): NarrationMusicState
    suspend fun saveMusicState(narrationKey: String, state: NarrationMusicState)
}
