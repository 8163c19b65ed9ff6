package com.lanleza.onboarding_impl.utils

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Asks for the notification permission once it enters composition: [onResult] when the request
 * goes out, then [onGranted] or [onDenied] with the answer. Before Android 13 notifications need
 * no permission and count as granted.
 */
@Composable
fun RequestPushPermission(onGranted: () -> Unit, onDenied: () -> Unit, onResult: () -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted() else onDenied()
    }
    LaunchedEffect(Unit) {
        onResult()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            onGranted()
        }
    }
}
