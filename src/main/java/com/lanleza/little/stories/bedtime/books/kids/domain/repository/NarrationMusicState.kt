/*
 * One narration's saved music settings, as NarrationVolumeRepository reads and writes them.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.repository

data class NarrationMusicState(
    val musicVolume: Float,
    val isOn: Boolean,
    val lastKnownVolume: Float?,
)
