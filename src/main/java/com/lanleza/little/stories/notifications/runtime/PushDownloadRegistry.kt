package com.lanleza.little.stories.notifications.runtime

import android.content.Context
import androidx.core.content.edit
import java.io.File

/**
 * Which new-book pushes are ready to show: their assets (meta.json and images) are in
 * filesDir/notification/<notifId>/, where the new-book screen reads them, and they have not been
 * shown yet.
 */
object PushDownloadRegistry {
    private const val PREFS_NAME = "push_download_registry"
    private const val KEY_CONSUMED_IDS = "consumed_ids"

    fun isReadyAndNotConsumed(context: Context, notifId: Int): Boolean =
        File(context.filesDir, "notification/$notifId/meta.json").exists() &&
            notifId.toString() !in consumedIds(context)

    fun markConsumed(context: Context, notifId: Int) {
        val ids = consumedIds(context) + notifId.toString()
        prefs(context).edit { putStringSet(KEY_CONSUMED_IDS, ids) }
    }

    private fun consumedIds(context: Context): Set<String> =
        prefs(context).getStringSet(KEY_CONSUMED_IDS, null).orEmpty()

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
