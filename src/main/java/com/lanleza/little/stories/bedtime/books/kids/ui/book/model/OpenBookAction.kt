package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

/** How the reader's book menu opens the book; the choices come with the reader. */
enum class OpenBookAction
