package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

import java.io.File

/**
 * One page as the page overview shows it: its picture, whether the child's own voice is recorded
 * for it, and whether it can be chosen now.
 */
data class BookPageUIModel(
    val image: File,
    val isRecorded: Boolean = false,
    val isDisabled: Boolean = false,
)
