package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

/** A button of the reader's recording controls; the buttons come with the reader. */
enum class RecordButtonType
