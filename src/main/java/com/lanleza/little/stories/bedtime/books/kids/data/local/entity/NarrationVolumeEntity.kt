/*
 * One row of per-narration volume state: the music volume, an on flag that defaults to true, and
 * an optional last known volume.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "narration_volume")
data class NarrationVolumeEntity(
    @PrimaryKey val narrationKey: String,
    val musicVolume: Float,
    val isOn: Boolean = true,
    val lastKnownVolume: Float? = null,
)
