/*
 * Serializable pair of a provider name and its url, as listed in a music entry's providers.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model

import kotlinx.serialization.Serializable

@Serializable
data class JsonProvider(
    val provider: String,
    val url: String
)
