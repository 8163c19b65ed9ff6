package com.lanleza.little.stories.notifications.runtime

import android.content.Context

/**
 * Hands the downloaded assets of a new-book push to the screens. Once consumed, a push is not
 * offered again; its folder stays until the new-book screen closes and deletes it.
 */
object PushAssetsCoordinator {
    fun consume(context: Context, notifId: Int) {
        PushDownloadRegistry.markConsumed(context, notifId)
    }
}
