/*
 * Saves a book's pages and its narrations to the device. Each call returns a Flow of DownloadState
 * for the caller to collect.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.DownloadState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkDownloadModel
import kotlinx.coroutines.flow.Flow

interface DownloadBookRepository {
    /** totalDownloadSize is in megabytes, book and voice works together. */
    suspend fun downloadAndSaveBook(
        bookFolder: String,
        bookResolution: BooksPagesResolution,
        totalDownloadSize: Int,
        voiceWorkDownloadInfo: List<VoiceWorkDownloadModel>
    ): Flow<DownloadState>

    /**
     * Fetches one narration on its own. downloadAndSaveBook instead takes the book and a list of
     * narrations together.
     */
    suspend fun downloadAndSaveVoiceWork(voiceWorkDownloadInfo: VoiceWorkDownloadModel): Flow<DownloadState>
}
