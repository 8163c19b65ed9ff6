package com.lanleza.paywall_impl.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/** Calls onResume each time the screen's lifecycle owner resumes. */
@Composable
internal fun PaywallLifecycleEffect(onResume: () -> Unit) {
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onResume() }
}
