package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/** A book's texts in one language, as the catalogue gives them. */
data class LanguageDetailsItem(
    val title: String,
    val boyDescription: String,
    val girlDescription: String,
    val author: String,
    val illustrator: String,
    val composer: String,
    val authorTitle: String,
    val illustratorTitle: String,
    val composerTitle: String,
)
