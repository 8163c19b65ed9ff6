/*
 * Builds the PlatformAudioRecorder on demand: get reads the context provider and calls the static
 * providePlatformAudioRecorder, which goes through AudioRecordingModule.Companion and refuses a
 * null result.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.domain.audio.PlatformAudioRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies PlatformAudioRecorder through the companion object of AudioRecordingModule, built from
 * the application context.
 */
public final class AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory implements Factory<PlatformAudioRecorder> {
  /**
   * Queried on every get; the factory keeps no recorder.
   */
  private final Provider<Context> contextProvider;

  private AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlatformAudioRecorder get() {
    // Each call makes a new MediaRecorderAudioRecorder, and the component's singleton scope is
    // what keeps one.
    return providePlatformAudioRecorder(contextProvider.get());
  }

  /**
   * Returns a fresh factory on each call, tied to the given context provider.
   */
  public static AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory create(
      Provider<Context> contextProvider) {
    return new AudioRecordingModule_Companion_ProvidePlatformAudioRecorderFactory(contextProvider);
  }

  public static PlatformAudioRecorder providePlatformAudioRecorder(Context context) {
    return Preconditions.checkNotNullFromProvides(AudioRecordingModule.Companion.providePlatformAudioRecorder(context));
  }
}
