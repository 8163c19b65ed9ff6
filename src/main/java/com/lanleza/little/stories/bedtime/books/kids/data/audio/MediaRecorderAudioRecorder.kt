package com.lanleza.little.stories.bedtime.books.kids.data.audio

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.PlatformAudioRecorder
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingConfig
import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone with MediaRecorder into AAC in an MPEG-4 file.
 */
class MediaRecorderAudioRecorder(private val context: Context) : PlatformAudioRecorder {
    @Volatile
    private var recorder: MediaRecorder? = null

    override fun startRecording(outputFile: File, config: AudioRecordingConfig): Boolean {
        release()
        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION") MediaRecorder()
        }
        return try {
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(config.sampleRate)
                setAudioChannels(config.channels)
                setAudioEncodingBitRate(config.bitRate)
                // MediaRecorder keeps its own copy of the descriptor, so the file may be closed here.
                RandomAccessFile(outputFile, "rw").use { setOutputFile(it.fd) }
                prepare()
                start()
            }
            recorder = mediaRecorder
            true
        } catch (e: Exception) {
            mediaRecorder.release()
            false
        }
    }

    override fun stopRecording(): Boolean {
        val current = recorder ?: return false
        recorder = null
        return try {
            current.stop()
            true
        } catch (e: RuntimeException) {
            // stop() throws when no audio reached the file.
            false
        } finally {
            current.release()
        }
    }

    override fun pauseRecording() {
        recorder?.pause()
    }

    override fun resumeRecording() {
        recorder?.resume()
    }

    override fun isMicrophoneAvailable(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)

    override fun getCurrentVolume(): Float = try {
        (recorder?.maxAmplitude ?: 0) / Short.MAX_VALUE.toFloat()
    } catch (e: IllegalStateException) {
        // The volume poll can meet a recorder that a stop has just released.
        0f
    }

    override fun release() {
        recorder?.release()
        recorder = null
    }

    /** Each start takes the config it records with, so nothing is kept here. */
    override fun updateConfig(config: AudioRecordingConfig) = Unit
}
