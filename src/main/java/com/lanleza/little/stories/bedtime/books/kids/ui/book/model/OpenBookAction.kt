package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

/** How the reader's book menu opens the book: to read it, to listen to a narration, or to record one. */
enum class OpenBookAction {
    READ,
    LISTEN,
    RECORD
}
