package com.lanleza.little.stories.bedtime.books.kids.domain.service

/** Writes the child's hashed details and the device's state for the session's logs. */
interface SessionDiagnosticWriter {
    suspend fun collect()
}
