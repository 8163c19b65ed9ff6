package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

/** A button of the reader's recording controls: start, pause, stop, and record the page again. */
enum class RecordButtonType {
    START,
    PAUSE,
    STOP,
    RECORD_AGAIN
}
