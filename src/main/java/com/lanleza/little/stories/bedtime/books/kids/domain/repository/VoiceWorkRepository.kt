package com.lanleza.little.stories.bedtime.books.kids.domain.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWorkPagesModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata

/** Narrations kept with a book: downloaded ones (voiceWorks/authored) and recorded ones (voiceWorks/local). */
interface VoiceWorkRepository {
    /** The narrations of a book in the app's language. */
    suspend fun getVoiceWorks(bookFolderName: String): List<VoiceWorkMetadata>

    suspend fun getVoiceWorkPages(voiceWork: VoiceWorkMetadata): BookVoiceWorkPagesModel
}
