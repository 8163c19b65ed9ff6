package com.lanleza.little.stories.bedtime.books.kids.ui.library.model

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.LanguageDetailsItem

/** A book card's texts in the library's language: the catalogue's own fields, as they are. */
typealias LanguageDetailsUIModel = LanguageDetailsItem
