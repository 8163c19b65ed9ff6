/*
 * Serializable music entry with titles, button text and providers; absent language fields decode
 * as allSupportedLanguages true with an empty supportedLanguages list.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model

import kotlinx.serialization.Serializable

@Serializable
data class JsonMusic(
    val title: String,
    val buttonText: String,
    val providers: List<JsonProvider>,
    val allSupportedLanguages: Boolean = true,
    val supportedLanguages: List<String> = emptyList(),
    val simpleTitle: String,
)
