/*
 * Holds one notification id in shared preferences: save overwrites it, peek reads it without
 * removing it, and clear removes it.
 */
package com.lanleza.little.stories.notifications.runtime

import android.content.Context
import androidx.core.content.edit

/**
 * The last new-book push whose assets finished downloading, kept until it is shown.
 */
object PushLastReadyStore {
    private const val PREFS_NAME = "push_last_ready"
    private const val KEY_NOTIF_ID = "notif_id"

    data class ReadyPush(val notifId: Int)

    fun peek(context: Context): ReadyPush? {
        val prefs = prefs(context)
        /**
         * contains tells a stored 0 apart from no value, since getInt's default here is also 0.
         */
        return if (prefs.contains(KEY_NOTIF_ID)) ReadyPush(prefs.getInt(KEY_NOTIF_ID, 0)) else null
    }

    fun save(context: Context, notifId: Int) {
        prefs(context).edit { putInt(KEY_NOTIF_ID, notifId) }
    }

    fun clear(context: Context) {
        prefs(context).edit { remove(KEY_NOTIF_ID) }
    }

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
