/*
 * Decoded JSON root pairing a layout string with its list of item entries.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class JsonConfig(
    val layout: String,
    val items: List<JsonItem>
)
