package com.lanleza.little.stories.bedtime.books.kids.domain.audio

/**
 * Shows the system's permission request, which needs an activity on screen.
 */
interface AudioPermissionProvider {
    /** Suspends until the user has answered; false when no activity can ask. */
    suspend fun requestPermission(permission: String): Boolean
}
