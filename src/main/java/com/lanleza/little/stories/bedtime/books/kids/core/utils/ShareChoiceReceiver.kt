/*
 * Logs the package of the app the user chose in a share chooser; it reads one extra and does
 * nothing more.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.utils

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.IntentCompat

/**
 * Told by the share chooser which app the user picked.
 */
class ShareChoiceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // IntentCompat gives a typed read on every API level. A missing extra makes chosen null,
        // and "null" is logged.
        val chosen = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_CHOSEN_COMPONENT, ComponentName::class.java)
        Log.d(TAG, "Shared with ${chosen?.packageName}")
    }

    private companion object {
        const val TAG = "ShareChoiceReceiver"
    }
}
