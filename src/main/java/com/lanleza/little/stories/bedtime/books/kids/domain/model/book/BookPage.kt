package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

import java.io.File

/** One page of a downloaded book: its picture and its text, child's-name placeholders still in. */
data class BookPage(
    val number: Int,
    val image: File,
    val text: String,
)
