/*
 * Pairs a page name with a fromGender flag, with no behaviour attached.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.model

data class EmbeddedPageEntry(
    val name: String,
    val fromGender: Boolean
)
