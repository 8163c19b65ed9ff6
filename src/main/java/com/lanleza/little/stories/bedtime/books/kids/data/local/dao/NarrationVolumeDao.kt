/*
 * Reads and writes per-narration volume settings in the narration_volume table, keyed by
 * narrationKey.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.lanleza.little.stories.bedtime.books.kids.data.local.entity.NarrationVolumeEntity

@Dao
interface NarrationVolumeDao {
    /**
     * Returns null when no row exists for the key; upsert below inserts the row or replaces it by
     * that key.
     */
    @Query("SELECT musicVolume FROM narration_volume WHERE narrationKey = :key")
    suspend fun getMusicVolume(key: String): Float?

    @Query("SELECT * FROM narration_volume WHERE narrationKey = :key")
    suspend fun get(key: String): NarrationVolumeEntity?

    @Upsert
    suspend fun upsert(entity: NarrationVolumeEntity)
}
