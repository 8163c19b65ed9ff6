package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/** A narration of a book that the server offers (downloadSize in bytes). */
data class BookVoiceWork(
    val languageCode: String,
    val bookId: String,
    val downloadSize: Long,
    val bookFolderName: String,
    val narrator: String,
    val childGender: String,
    val childName: String,
)
