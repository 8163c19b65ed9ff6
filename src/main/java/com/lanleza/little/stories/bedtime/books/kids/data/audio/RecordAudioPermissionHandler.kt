/*
 * Checks and requests the microphone permission: a permission already granted answers at once, and
 * otherwise the request goes to the injected provider.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.audio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionHandler
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionProvider

/**
 * The RECORD_AUDIO permission of the app, asked for through [permissionProvider].
 */
class RecordAudioPermissionHandler(
    private val context: Context,
    private val permissionProvider: AudioPermissionProvider
) : AudioPermissionHandler {

    /**
     * Short-circuits, so no dialog opens when the permission is already held; with
     * ActivityPermissionManager bound as the provider, false can mean a refusal or that no
     * activity was registered to ask.
     */
    override suspend fun requestPermissions(): Boolean =
        hasPermissions() || permissionProvider.requestPermission(Manifest.permission.RECORD_AUDIO)

    override fun hasPermissions(): Boolean =
        context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
