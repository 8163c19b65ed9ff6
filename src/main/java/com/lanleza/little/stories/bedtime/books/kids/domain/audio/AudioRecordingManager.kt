package com.lanleza.little.stories.bedtime.books.kids.domain.audio

import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingData
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingState
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Records the user's own voice: one session at a time, started into a file, paused, resumed and
 * stopped, with its state, volume and duration as flows.
 */
interface AudioRecordingManager {
    val recordingState: Flow<AudioRecordingState>
    val recordingData: Flow<AudioRecordingData?>
    val volumeLevel: Flow<Float>
    val currentDurationMs: Flow<Long>

    suspend fun startRecording(outputFile: File): Boolean
    suspend fun stopRecording(): AudioRecordingData?
    suspend fun pauseRecording()
    suspend fun resumeRecording()
    suspend fun cancelRecording()
    suspend fun isMicrophoneAvailable(): Boolean
    suspend fun requestPermissions(): Boolean
    suspend fun requestPermissionsWithResult(): Boolean
    suspend fun hasPermissions(): Boolean
    suspend fun release()
    fun getMaxDurationMs(): Long
    suspend fun updateConfig(config: AudioRecordingConfig)
}
