/*
 * Checks the audio recording manager through three cases: pause and resume, the duration limit,
 * and a refused microphone permission. The manager is assembled from the module companion's
 * provider functions, with the platform recorder and a permission handler built on an
 * ActivityPermissionManager. The timing tests grant the microphone through Robolectric shadows and
 * use real sleeps. The refusal test instead registers a ComponentActivity with the permission
 * manager and answers its permission request with a denial.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.audio

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.data.di.AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingConfig
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.model.AudioRecordingState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioRecordingTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept as a field so the refusal test can register an activity on the same instance the
     * permission handler holds.
     */
    private val permissionManager = ActivityPermissionManager()
    /**
     * The recording target. It sits in the files directory, so file.exists checks what the
     * recorder left behind.
     */
    private val file = File(context.filesDir, "voiceWorks/local/page_1.m4a")

    /** The manager as the graph builds it through AudioRecordingModule's companion. */
    private val manager: AudioRecordingManager =
        AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory.provideAudioRecordingManager(
            AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory.providePlatformAudioRecorder(context),
            AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory.provideAudioPermissionHandler(context, permissionManager)
        )

    @Test
    fun aPausedRecordingCountsOnlyTheTimeRecorded() = runBlocking {
        grantMicrophone()
        assertTrue(manager.startRecording(file))
        Thread.sleep(300)
        manager.pauseRecording()
        Thread.sleep(600)
        manager.resumeRecording()
        Thread.sleep(300)

        // stopRecording returns null when there is nothing to stop, and the !! would then fail the
        // test.
        val data = manager.stopRecording()!!
        assertEquals(file, data.file)
        assertTrue(file.exists())
        // The bound shuts out the paused time. 300 + 300 gives 600 ms of recording plus room for
        // scheduling, while counting the pause would come near 1200 ms.
        assertTrue("${data.durationMs} ms", data.durationMs in 600L until 1150L)
        assertEquals(AudioRecordingState.Stopped, manager.recordingState.first())
        // After stopping, recordingData holds the same data that stopRecording returned.
        assertEquals(data, manager.recordingData.first())
    }

    @Test
    fun aRecordingStopsItselfAtTheMaximumDuration() = runBlocking {
        grantMicrophone()
        // The limit is 200 ms. The loop waits up to 30 rounds of 100 ms (about 3 s) while the
        // state is Recording, and passes through quickly once it has changed.
        manager.updateConfig(AudioRecordingConfig(maxDurationMs = 200))
        assertTrue(manager.startRecording(file))
        repeat(30) { if (manager.recordingState.first() == AudioRecordingState.Recording) Thread.sleep(100) }

        assertEquals(AudioRecordingState.Stopped, manager.recordingState.first())
        assertTrue(file.exists())
    }

    @Test
    fun theUserRefusingTheMicrophoneRefusesTheRecording() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        permissionManager.register(activity)
        controller.start().resume()

        // Main.immediate runs startRecording right away until it suspends on the permission
        // request. The request can then be read before it is answered.
        val started = CoroutineScope(Dispatchers.Main.immediate).async { manager.startRecording(file) }
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        // Calling the deprecated callback delivers the denial straight to the activity. Idling the
        // main looper then lets the suspended start resume with the result.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(started.isCompleted)
        // The start returns false, the state becomes an Error with this message, and no file is
        // created.
        assertFalse(runBlocking { started.await() })
        assertEquals(AudioRecordingState.Error("No audio recording permissions"), runBlocking { manager.recordingState.first() })
        assertFalse(file.exists())
    }

    private fun grantMicrophone() {
        // Both the microphone feature and the RECORD_AUDIO grant are set, so startRecording
        // returns true without asking the user.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true)
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }
}
