package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/** A book's texts per language code; a language the book lacks is null. */
data class TextsItem(
    val en: LanguageDetailsItem? = null,
    val ar: LanguageDetailsItem? = null,
    val de: LanguageDetailsItem? = null,
    val es: LanguageDetailsItem? = null,
    val fr: LanguageDetailsItem? = null,
    val id: LanguageDetailsItem? = null,
    val it: LanguageDetailsItem? = null,
    val ja: LanguageDetailsItem? = null,
    val ms: LanguageDetailsItem? = null,
    val nl: LanguageDetailsItem? = null,
    val pl: LanguageDetailsItem? = null,
    val pt: LanguageDetailsItem? = null,
    val ru: LanguageDetailsItem? = null,
    val sv: LanguageDetailsItem? = null,
)
