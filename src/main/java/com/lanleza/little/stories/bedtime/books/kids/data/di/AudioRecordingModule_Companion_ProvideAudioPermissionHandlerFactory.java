package com.lanleza.little.stories.bedtime.books.kids.data.di;

import android.content.Context;

import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionHandler;
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies AudioPermissionHandler from a Context and an AudioPermissionProvider, delegating to a
 * method on the recording module's Companion rather than to a module instance. get() resolves both
 * providers on each call and passes them on, while create() just stores them and defers
 * resolution.
 */
public final class AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory implements Factory<AudioPermissionHandler> {
  private final Provider<Context> contextProvider;

  /**
   * Provides the AudioPermissionProvider dependency, not the handler this factory returns; the two
   * are different types.
   */
  private final Provider<AudioPermissionProvider> permissionProvider;

  private AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory(
      Provider<Context> contextProvider, Provider<AudioPermissionProvider> permissionProvider) {
    this.contextProvider = contextProvider;
    this.permissionProvider = permissionProvider;
  }

  @Override
  public AudioPermissionHandler get() {
    return provideAudioPermissionHandler(contextProvider.get(), permissionProvider.get());
  }

  public static AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory create(
      Provider<Context> contextProvider,
      Provider<AudioPermissionProvider> permissionProvider) {
    return new AudioRecordingModule_Companion_ProvideAudioPermissionHandlerFactory(contextProvider, permissionProvider);
  }

  public static AudioPermissionHandler provideAudioPermissionHandler(Context context,
      AudioPermissionProvider permissionProvider) {
    // A null handler from the Companion method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AudioRecordingModule.Companion.provideAudioPermissionHandler(context, permissionProvider));
  }
}
