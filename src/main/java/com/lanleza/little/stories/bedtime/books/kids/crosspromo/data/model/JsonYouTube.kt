/*
 * Holds one YouTube cross-promotion entry decoded from JSON with kotlinx.serialization.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails if a field without a default is missing; omitted language fields mean all
 * languages and an empty list.
 */
@Serializable
data class JsonYouTube(
    val title: String,
    val subTitle: String,
    val url: String,
    val icon: String,
    val buttonText: String,
    val allSupportedLanguages: Boolean = true,
    val supportedLanguages: List<String> = emptyList(),
    val simpleTitle: String,
)
