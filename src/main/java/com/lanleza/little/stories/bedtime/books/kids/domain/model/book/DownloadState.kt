/*
 * Three sealed download states: Loading with Float progress, Success, and Error with an optional
 * throwable.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

sealed class DownloadState {
    data class Loading(val progress: Float) : DownloadState()
    data object Success : DownloadState()
    data class Error(val errorType: ErrorType, val throwable: Throwable? = null) : DownloadState()
}
