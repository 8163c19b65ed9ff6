package com.lanleza.little.stories.bedtime.books.kids.core.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanleza.analytics.swift.InstallationIdChangesListener
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tags crash reports with the analytics installation id, so a crash can be matched to its events.
 */
@Singleton
class CrashlyticsInstallationIdListener @Inject constructor() : InstallationIdChangesListener {
    override fun onInstallationIdChanged(installationId: String) {
        FirebaseCrashlytics.getInstance().setUserId(installationId)
    }
}
