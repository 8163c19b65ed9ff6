/*
 * Supplies AudioRecordingManager by joining a PlatformAudioRecorder with an AudioPermissionHandler
 * through the recording module's Companion method. The handler is itself a graph binding, which
 * the same module's provideAudioPermissionHandler can supply, so resolving it may also pull in a
 * Context and a permission provider. Each get() resolves both inputs again.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.di;

import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionHandler;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioRecordingManager;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.PlatformAudioRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory implements Factory<AudioRecordingManager> {
  private final Provider<PlatformAudioRecorder> platformRecorderProvider;

  private final Provider<AudioPermissionHandler> permissionHandlerProvider;

  private AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory(
      Provider<PlatformAudioRecorder> platformRecorderProvider,
      Provider<AudioPermissionHandler> permissionHandlerProvider) {
    this.platformRecorderProvider = platformRecorderProvider;
    this.permissionHandlerProvider = permissionHandlerProvider;
  }

  @Override
  public AudioRecordingManager get() {
    // The recorder is resolved before the permission handler, matching the module method's
    // parameter order.
    return provideAudioRecordingManager(platformRecorderProvider.get(), permissionHandlerProvider.get());
  }

  public static AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory create(
      Provider<PlatformAudioRecorder> platformRecorderProvider,
      Provider<AudioPermissionHandler> permissionHandlerProvider) {
    return new AudioRecordingModule_Companion_ProvideAudioRecordingManagerFactory(platformRecorderProvider, permissionHandlerProvider);
  }

  public static AudioRecordingManager provideAudioRecordingManager(
      PlatformAudioRecorder platformRecorder, AudioPermissionHandler permissionHandler) {
    // Fails fast with NullPointerException if the Companion method returns null.
    return Preconditions.checkNotNullFromProvides(AudioRecordingModule.Companion.provideAudioRecordingManager(platformRecorder, permissionHandler));
  }
}
