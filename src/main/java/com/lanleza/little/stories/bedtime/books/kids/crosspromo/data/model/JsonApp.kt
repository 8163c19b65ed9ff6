/*
 * Holds one app entry decoded from JSON: texts, icon, rating and supported languages.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys with defaults may be omitted in the JSON; storeUrl is read from the store_url key.
 */
@Serializable
internal data class JsonApp(
    val title: String,
    val subTitle: String,
    val buttonText: String,
    @SerialName("store_url")
    val storeUrl: String? = null,
    val icon: String,
    val rating: Float,
    val allSupportedLanguages: Boolean = true,
    val supportedLanguages: List<String> = emptyList(),
    val simpleTitle: String
)
