/*
 * Describes a stored narrated book for Gson, pairing folder, id, size and narrator with a nested
 * object parsed from the appConfiguration key.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.google.gson.annotations.SerializedName

data class VoiceWorkFromStorage(
    @SerializedName("appConfiguration")
    val appConfiguration: AppConfigurationFromStorage,
    @SerializedName("bookFolderName")
    val bookFolderName: String,
    @SerializedName("bookId")
    val bookId: String,
    @SerializedName("downloadSize")
    val downloadSize: Long,
    @SerializedName("narrator")
    val narrator: String
)
