/*
 * Wires audio recording for the singleton component: the permission provider resolves to
 * ActivityPermissionManager, the handler wraps it for RECORD_AUDIO, and the manager combines that
 * handler with the MediaRecorder-backed recorder.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di

import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.data.audio.ActivityPermissionManager
import com.lanleza.little.stories.bedtime.books.kids.data.audio.MediaRecorderAudioRecorder
import com.lanleza.little.stories.bedtime.books.kids.data.audio.RecordAudioPermissionHandler
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionHandler
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionProvider
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManagerImpl
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.PlatformAudioRecorder
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AudioRecordingModule {

    /**
     * The activity registers itself with the same ActivityPermissionManager, so requests made
     * through this binding reach the system's permission dialog.
     */
    @Binds
    abstract fun bindAudioPermissionProvider(manager: ActivityPermissionManager): AudioPermissionProvider

    /**
     * Its methods are reached as AudioRecordingModule.Companion, so Dagger never needs an instance
     * of the abstract module.
     */
    companion object {
        /**
         * One recorder serves the whole app; its startRecording releases any earlier MediaRecorder
         * before it creates a new one.
         */
        @Provides
        @Singleton
        fun providePlatformAudioRecorder(@ApplicationContext context: Context): PlatformAudioRecorder =
            MediaRecorderAudioRecorder(context)

        /**
         * Receives the ActivityPermissionManager through the binding above.
         */
        @Provides
        @Singleton
        fun provideAudioPermissionHandler(
            @ApplicationContext context: Context,
            permissionProvider: AudioPermissionProvider
        ): AudioPermissionHandler = RecordAudioPermissionHandler(context, permissionProvider)

        /**
         * Dagger builds the recorder and the handler first, then passes both to
         * AudioRecordingManagerImpl.
         */
        @Provides
        @Singleton
        fun provideAudioRecordingManager(
            platformRecorder: PlatformAudioRecorder,
            permissionHandler: AudioPermissionHandler
        ): AudioRecordingManager = AudioRecordingManagerImpl(platformRecorder, permissionHandler)
    }
}
