/*
 * Closed set of recorder states: four singleton phases plus an Error carrying a message, so
 * when-checks can be exhaustive.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.audio.model

sealed class AudioRecordingState {
    object Idle : AudioRecordingState()
    object Recording : AudioRecordingState()
    object Paused : AudioRecordingState()
    object Stopped : AudioRecordingState()
    data class Error(val message: String) : AudioRecordingState()
}
