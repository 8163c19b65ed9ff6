/*
 * Pairs a recorded file with its duration in milliseconds and its audio format values.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.audio.model

import java.io.File

data class AudioRecordingData(
    val file: File,
    val durationMs: Long,
    val sampleRate: Int = 44100,
    val channels: Int = 1,
    val bitRate: Int = 128000
)
