package com.lanleza.little.stories.bedtime.books.kids.ui.settings.viewmodel.model

import java.io.File

sealed interface SettingsAction {
    /** The e-mail chooser needs an Activity, so the screen starts it from its own context. */
    data class SendLogs(val logFiles: List<File>, val subject: String, val body: String) : SettingsAction
}
