/*
 * Immutable list item for a language choice: display name, code and selection flag.
 */
package com.lanleza.little.stories.bedtime.books.kids.configuration.locale.model

data class LanguageItemModel(
    val name: String,
    val isSelected: Boolean = false,
    val code: String,
)
