// Stand-in for the maker's native analytics library (com.lanleza.analytics.swift, not served): the callback it
// makes when the analytics installation id is first known or changes.
package com.lanleza.analytics.swift

interface InstallationIdChangesListener {
    fun onInstallationIdChanged(installationId: String)
}
