/*
 * Runs one audio recording session as a state machine held in a state flow. Actual capture goes to
 * the platform recorder, and permission checks go to the handler. Starting a session records a
 * wall-clock start time and launches two IO coroutines that poll every 100 ms: one publishes the
 * volume and the other publishes elapsed time and ends the session at the configured maximum.
 * Pausing freezes the elapsed time in pausedDuration, and resuming shifts the start time back by
 * that amount so the count carries on. Stop, cancel and release all cancel the polling and reset
 * the timing; only a successful stop publishes AudioRecordingData.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.audio

import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingData
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingState
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Implementation of AudioRecordingManager that coordinates platform-specific audio recording
 */
class AudioRecordingManagerImpl(
    private var platformRecorder: PlatformAudioRecorder? = null,
    private var permissionHandler: AudioPermissionHandler? = null
) : AudioRecordingManager {

    /**
     * Every public method branches on this value, and both polling loops end once it leaves the
     * states they loop on.
     */
    private val _recordingState = MutableStateFlow<AudioRecordingState>(AudioRecordingState.Idle)
    override val recordingState: Flow<AudioRecordingState> = _recordingState.asStateFlow()

    /**
     * Null until a stop succeeds, and set back to null when the next recording starts.
     */
    private val _recordingData = MutableStateFlow<AudioRecordingData?>(null)
    override val recordingData: Flow<AudioRecordingData?> = _recordingData.asStateFlow()

    private val _volumeLevel = MutableStateFlow(0f)
    override val volumeLevel: Flow<Float> = _volumeLevel.asStateFlow()

    private val _currentDurationMs = MutableStateFlow(0L)
    override val currentDurationMs: Flow<Long> = _currentDurationMs.asStateFlow()

    /**
     * Used until updateConfig replaces it; the duration loop compares elapsed time against
     * maxDurationMs.
     */
    private var config: AudioRecordingConfig = AudioRecordingConfig(
        sampleRate = 44100,
        bitRate = 128000,
        maxDurationMs = 300000L
    )
    private var currentFile: File? = null
    /**
     * Zero means no session timing is active. After a resume it holds a shifted start time, not
     * the real one.
     */
    private val recordingStartTime = AtomicLong(0)
    /**
     * Elapsed time frozen at the moment of pausing, read back while isPaused is true.
     */
    private val pausedDuration = AtomicLong(0)
    private val isPaused = AtomicBoolean(false)

    private var volumeMonitoringJob: Job? = null
    private var durationUpdateJob: Job? = null
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override suspend fun startRecording(outputFile: File): Boolean {
        return try {
            // An active session is stopped first, so its data is published before the new session
            // begins.
            if (_recordingState.value == AudioRecordingState.Recording ||
                _recordingState.value == AudioRecordingState.Paused
            ) {
                stopRecording()
            }

            // A Stopped state returns to Idle, but an Error state is left as is until a later step
            // overwrites it.
            if (_recordingState.value != AudioRecordingState.Idle &&
                _recordingState.value !is AudioRecordingState.Error
            ) {
                _recordingState.value = AudioRecordingState.Idle
            }

            // When permission is missing, a request is fired but this call still returns false, so
            // the caller must call startRecording again once permission is granted.
            if (!hasPermissions()) {
                _recordingState.value = AudioRecordingState.Error("No audio recording permissions")
                requestPermissions()
                return false
            }

            if (!isMicrophoneAvailable()) {
                _recordingState.value = AudioRecordingState.Error("Microphone not available")
                return false
            }

            currentFile = outputFile
            outputFile.parentFile?.mkdirs()
            // With no platform recorder this yields false, and the state becomes Error.
            val success = platformRecorder?.startRecording(outputFile, config) ?: false

            if (success) {
                // Timing is set before Recording is published, because the loops launched just
                // below read both.
                recordingStartTime.set(System.currentTimeMillis())
                pausedDuration.set(0)
                isPaused.set(false)
                _recordingData.value = null
                _recordingState.value = AudioRecordingState.Recording
                startVolumeMonitoring()
                startDurationUpdates()
            } else {
                _recordingState.value = AudioRecordingState.Error("Failed to start recording")
            }

            success
        } catch (e: Exception) {
            _recordingState.value = AudioRecordingState.Error("Error starting recording: ${e.message}")
            false
        }
    }

    override suspend fun stopRecording(): AudioRecordingData? {
        return try {
            val state = _recordingState.value
            // Calling stop while idle returns null and leaves the state alone, though the finally
            // block still runs resetState.
            if (state != AudioRecordingState.Recording && state != AudioRecordingState.Paused) {
                return null
            }

            // The polling loops are cancelled before the platform recorder is stopped.
            stopMonitoring()
            val success = platformRecorder?.stopRecording() ?: false
            // Set to Stopped first; the else branch may then replace it with Error.
            _recordingState.value = AudioRecordingState.Stopped

            val file = currentFile
            if (success && file != null && file.exists()) {
                // This must run before resetState in finally zeroes the start time. For example, a
                // start at 1000 and a stop at 61000 gives 60000 ms.
                val duration = calculateTotalDuration()
                val recordingData = AudioRecordingData(
                    file,
                    duration,
                    config.sampleRate,
                    config.channels,
                    config.bitRate
                )
                _recordingData.value = recordingData
                recordingData
            } else {
                _recordingState.value = AudioRecordingState.Error("Failed to stop recording")
                null
            }
        } catch (e: Exception) {
            _recordingState.value = AudioRecordingState.Error("Error stopping recording: ${e.message}")
            null
        } finally {
            resetState()
        }
    }

    /**
     * Acts only from Recording; in any other state the call does nothing.
     */
    override suspend fun pauseRecording() {
        if (_recordingState.value == AudioRecordingState.Recording) {
            platformRecorder?.pauseRecording()
            // Computed while isPaused is still false, so it measures live elapsed time. For
            // example, a start at 1000 and a pause at 4000 stores 3000.
            pausedDuration.set(calculateTotalDuration())
            isPaused.set(true)
            _recordingState.value = AudioRecordingState.Paused
            stopMonitoring()
        }
    }

    override suspend fun resumeRecording() {
        if (_recordingState.value == AudioRecordingState.Paused) {
            platformRecorder?.resumeRecording()
            // With 3000 ms stored, a resume at 10000 sets the start to 7000. At 11000 the elapsed
            // time is then 4000, which leaves out the 6000 ms spent paused.
            recordingStartTime.set(System.currentTimeMillis() - pausedDuration.get())
            isPaused.set(false)
            _recordingState.value = AudioRecordingState.Recording
            startVolumeMonitoring()
            startDurationUpdates()
        }
    }

    /**
     * Works from any state. It deletes the partial file and publishes Idle, but leaves any earlier
     * recordingData in place.
     */
    override suspend fun cancelRecording() {
        stopMonitoring()
        platformRecorder?.stopRecording()
        currentFile?.takeIf { it.exists() }?.delete()
        _recordingState.value = AudioRecordingState.Idle
        resetState()
    }

    override suspend fun isMicrophoneAvailable(): Boolean {
        return platformRecorder?.isMicrophoneAvailable() ?: false
    }

    override suspend fun requestPermissions(): Boolean {
        return permissionHandler?.requestPermissions() ?: false
    }

    /**
     * Makes the same handler call as requestPermissions.
     */
    override suspend fun requestPermissionsWithResult(): Boolean {
        return permissionHandler?.requestPermissions() ?: false
    }

    override suspend fun hasPermissions(): Boolean {
        return permissionHandler?.hasPermissions() ?: false
    }

    override suspend fun release() {
        stopMonitoring()
        platformRecorder?.release()
        _recordingState.value = AudioRecordingState.Idle
        resetState()
    }

    override fun getMaxDurationMs(): Long {
        return config.maxDurationMs
    }

    /**
     * An active recording is not restarted. The duration loop reads the new maxDurationMs on its
     * next tick, and stopRecording reads the audio fields when it builds the data.
     */
    override suspend fun updateConfig(config: AudioRecordingConfig) {
        this.config = config
        platformRecorder?.updateConfig(config)
    }

    private fun startVolumeMonitoring() {
        volumeMonitoringJob?.cancel()
        volumeMonitoringJob = coroutineScope.launch {
            // The loop also ends by itself once the state leaves Recording, for example on pause.
            while (_recordingState.value == AudioRecordingState.Recording) {
                val volume = platformRecorder?.getCurrentVolume() ?: 0f
                _volumeLevel.value = volume
                delay(100) // Update volume every 100ms
            }
        }
    }

    private fun startDurationUpdates() {
        durationUpdateJob?.cancel()
        durationUpdateJob = coroutineScope.launch {
            // The loop keeps running through Paused but publishes nothing while paused.
            while (_recordingState.value in listOf(AudioRecordingState.Recording, AudioRecordingState.Paused)) {
                if (!isPaused.get() && _recordingState.value == AudioRecordingState.Recording) {
                    val duration = calculateTotalDuration()
                    _currentDurationMs.value = duration

                    // Check if we've hit max duration
                    if (duration >= config.maxDurationMs) {
                        // Reaching the limit ends the session through the same path as a manual
                        // stop.
                        stopRecording()
                        break
                    }
                }
                delay(100) // Update duration every 100ms
            }
        }
    }

    private fun stopMonitoring() {
        volumeMonitoringJob?.cancel()
        durationUpdateJob?.cancel()
        // Zeroes the volume so observers do not keep showing the last reading after monitoring
        // ends.
        _volumeLevel.value = 0f
    }

    private fun calculateTotalDuration(): Long {
        val startTime = recordingStartTime.get()
        // After resetState, or before any start, the duration reads as 0.
        if (startTime == 0L) return 0L

        return if (isPaused.get()) {
            pausedDuration.get()
        } else {
            // Elapsed time since the start, which a resume moves on by the time spent paused,
            // e.g. started at 1000 and now 4500 gives 3500 ms.
            System.currentTimeMillis() - startTime
        }
    }

    /**
     * Called after every stop, cancel and release, so the next recording starts from zero. The
     * finished recording's data stays until the next recording starts.
     */
    private fun resetState() {
        currentFile = null
        recordingStartTime.set(0)
        pausedDuration.set(0)
        isPaused.set(false)
        _currentDurationMs.value = 0
        _volumeLevel.value = 0f
    }
}
