package com.lanleza.little.stories.bedtime.books.kids.domain.audio

/**
 * The microphone permission: whether it is held, and asking the user for it.
 */
interface AudioPermissionHandler {
    /** Suspends until the user has answered; true when the permission is held. */
    suspend fun requestPermissions(): Boolean
    fun hasPermissions(): Boolean
}
