package com.lanleza.little.stories.bedtime.books.kids.domain.repository

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWorkPagesModel
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.VoiceWorkMetadata
import java.io.File

/** Narrations kept with a book: downloaded ones (voiceWorks/authored) and recorded ones (voiceWorks/local). */
interface VoiceWorkRepository {
    /** The narrations of a book in the app's language. */
    suspend fun getVoiceWorks(bookFolderName: String): List<VoiceWorkMetadata>

    /** Whether a narration is made for the child: in the app's language, for the child's gender and name, the name's case aside. */
    fun isForChild(languageCode: String, childGender: String, childName: String): Boolean

    suspend fun getVoiceWorkPages(voiceWork: VoiceWorkMetadata): BookVoiceWorkPagesModel

    /**
     * Writes a recorded narration's VoiceworkInfo.json and returns its folder, where its pages are
     * kept as <page number>.<extension>.
     */
    suspend fun saveVoiceWork(voiceWork: VoiceWorkMetadata): File
}
