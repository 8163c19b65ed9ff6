/*
 * Models one promo JSON entry: snake_case image keys map to camelCase properties, and the app,
 * youtube and music sections become null when absent.
 */
package com.lanleza.little.stories.bedtime.books.kids.crosspromo.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if id, type or any image key is missing, since only the three sections have
 * defaults.
 */
@Serializable
internal data class JsonItem(
    val id: String,
    val type: String,
    @SerialName("left_image") val leftImage: String,
    @SerialName("right_image") val rightImage: String,
    @SerialName("nav_icon") val navIcon: String,
    val app: JsonApp? = null,
    val youtube: JsonYouTube? = null,
    val music: JsonMusic? = null,
)
