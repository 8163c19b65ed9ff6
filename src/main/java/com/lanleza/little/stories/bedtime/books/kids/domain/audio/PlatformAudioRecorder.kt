package com.lanleza.little.stories.bedtime.books.kids.domain.audio

import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingConfig
import java.io.File

/**
 * The device's recorder. Its calls do not suspend, so a stop made from the manager's own duration
 * job finishes even though that job is cancelled by it.
 */
interface PlatformAudioRecorder {
    fun startRecording(outputFile: File, config: AudioRecordingConfig): Boolean
    fun stopRecording(): Boolean
    fun pauseRecording()
    fun resumeRecording()
    fun isMicrophoneAvailable(): Boolean

    /** The loudest level since the last call, from 0 to 1. */
    fun getCurrentVolume(): Float
    fun release()
    fun updateConfig(config: AudioRecordingConfig)
}
