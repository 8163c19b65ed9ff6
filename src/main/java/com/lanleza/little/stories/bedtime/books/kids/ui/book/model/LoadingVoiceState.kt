package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

/** Where a narration's download stands: offered, being downloaded (with its progress), or on the device. */
enum class LoadingVoiceState {
    NOT_LOADED,
    LOADING,
    LOADED
}
