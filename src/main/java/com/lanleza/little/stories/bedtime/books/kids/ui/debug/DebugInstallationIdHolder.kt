/*
 * Keeps the latest analytics installation id for debug code to read. Analytics pushes the id in
 * through onInstallationIdChanged, and readers observe it through installationId. Because the
 * holder is a singleton, all readers see the same value.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.debug

import com.lanleza.analytics.swift.InstallationIdChangesListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the analytics installation id for the debug screen; null until analytics reports one.
 */
@Singleton
class DebugInstallationIdHolder @Inject constructor() : InstallationIdChangesListener {
    /**
     * The flow stays writable only here and is exposed read-only. It starts as null until the
     * first report.
     */
    private val _installationId = MutableStateFlow<String?>(null)
    val installationId: StateFlow<String?> = _installationId.asStateFlow()

    override fun onInstallationIdChanged(installationId: String) {
        // Each report replaces the previous id. StateFlow does not re-emit a value equal to the
        // current one.
        _installationId.value = installationId
    }
}
