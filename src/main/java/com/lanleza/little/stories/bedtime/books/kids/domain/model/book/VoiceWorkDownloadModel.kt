package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/** What names a narration's archive on the server; nothing is downloaded while a field is null. */
data class VoiceWorkDownloadModel(
    val childName: String?,
    val childGender: String?,
    val languageCode: String?,
    val narrator: String?,
    val bookFolderName: String?,
)
