package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

/** Where a narration's download stands; the other states come with the reader's voice menu. */
enum class LoadingVoiceState {
    LOADED
}
