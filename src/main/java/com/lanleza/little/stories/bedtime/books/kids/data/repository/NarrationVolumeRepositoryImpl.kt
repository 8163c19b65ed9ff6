/*
 * Stores music settings for each narration through a DAO keyed by narrationKey. Every call runs on
 * the injected dispatcher. A key with no stored row reads back as defaults, and both save methods
 * upsert a whole entity.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.repository

import com.lanleza.little.stories.bedtime.books.kids.data.local.dao.NarrationVolumeDao
import com.lanleza.little.stories.bedtime.books.kids.data.local.entity.NarrationVolumeEntity
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationMusicState
import com.lanleza.little.stories.bedtime.books.kids.domain.repository.NarrationVolumeRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Volume returned whenever the DAO has no stored value for a key.
 */
private const val DEFAULT_MUSIC_VOLUME = 0.25f

@Singleton
class NarrationVolumeRepositoryImpl @Inject constructor(
    private val narrationVolumeDao: NarrationVolumeDao,
    private val io: CoroutineDispatcher,
) : NarrationVolumeRepository {

    override suspend fun getMusicVolume(narrationKey: String): Float = withContext(io) {
        narrationVolumeDao.getMusicVolume(narrationKey) ?: DEFAULT_MUSIC_VOLUME
    }

    /**
     * Builds the entity from only the key and volume, so the upsert writes the entity's default
     * isOn and lastKnownVolume, not values saved earlier by saveMusicState.
     */
    override suspend fun saveMusicVolume(narrationKey: String, volume: Float) = withContext(io) {
        narrationVolumeDao.upsert(NarrationVolumeEntity(narrationKey, volume))
    }

    /**
     * With no row, the result is volume 0.25, music on and lastKnownVolume null.
     */
    override suspend fun getMusicState(narrationKey: String): NarrationMusicState = withContext(io) {
        val entity = narrationVolumeDao.get(narrationKey)
        NarrationMusicState(
            musicVolume = entity?.musicVolume ?: DEFAULT_MUSIC_VOLUME,
            isOn = entity?.isOn ?: true,
            lastKnownVolume = entity?.lastKnownVolume,
        )
    }

    /**
     * Writes all three state fields, replacing any row for the key.
     */
    override suspend fun saveMusicState(narrationKey: String, state: NarrationMusicState) = withContext(io) {
        narrationVolumeDao.upsert(
            NarrationVolumeEntity(
                narrationKey = narrationKey,
                musicVolume = state.musicVolume,
                isOn = state.isOn,
                lastKnownVolume = state.lastKnownVolume,
            )
        )
    }
}
