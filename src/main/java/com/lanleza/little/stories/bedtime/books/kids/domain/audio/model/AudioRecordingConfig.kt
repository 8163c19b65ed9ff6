/*
 * Immutable recording settings whose defaults give 44.1 kHz mono audio at 128 kbps, with all three
 * audio clean-up flags on.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.audio.model

data class AudioRecordingConfig(
    val sampleRate: Int = 44100,
    val channels: Int = 1,
    val bitRate: Int = 128000,
    val maxDurationMs: Long = 300000, // 5 minutes max
    val enableNoiseReduction: Boolean = true,
    val enableEchoCancellation: Boolean = true,
    val enableAutoGainControl: Boolean = true
)
