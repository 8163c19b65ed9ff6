package com.lanleza.little.stories.bedtime.books.kids.data.audio

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.lanleza.little.stories.bedtime.books.kids.domain.audio.AudioPermissionProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes permission requests to the system's dialog through the activity that registered itself.
 * With no activity registered a request is refused at once.
 */
@Singleton
class ActivityPermissionManager @Inject constructor() : AudioPermissionProvider {
    private var launcher: ActivityResultLauncher<String>? = null
    private var pendingResult: CompletableDeferred<Boolean>? = null

    /**
     * Called from the activity's onCreate, before it starts. The answer to a request made before a
     * recreation reaches the new activity's launcher and still completes that request.
     */
    fun register(activity: ComponentActivity) {
        val registered = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            pendingResult?.complete(granted)
        }
        launcher = registered
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && launcher === registered) launcher = null
        })
    }

    override suspend fun requestPermission(permission: String): Boolean = withContext(Dispatchers.Main.immediate) {
        val current = launcher ?: return@withContext false
        val result = CompletableDeferred<Boolean>().also { pendingResult = it }
        current.launch(permission)
        result.await()
    }
}
