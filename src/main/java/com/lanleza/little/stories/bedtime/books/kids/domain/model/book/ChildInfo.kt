/*
 * A child's gender and name as plain strings, serializable with kotlinx.serialization.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

import kotlinx.serialization.Serializable

@Serializable
data class ChildInfo(
    val gender: String,
    val name: String
)
