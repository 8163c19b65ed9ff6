package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/** Why a download failed. */
enum class ErrorType {
    NO_INTERNET,
    NOT_ENOUGH_SPACE,
    SERVER_ERROR,
    UNKNOWN,
}
