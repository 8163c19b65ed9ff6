/*
 * Holds one narrated book entry for Gson; each property is read from the JSON key of the same
 * name.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave these non-null properties null when a key is absent from the JSON.
 */
data class VoiceWork(
    @SerializedName("languageCode")
    val languageCode: String,
    @SerializedName("bookId")
    val bookId: String,
    @SerializedName("downloadSize")
    val downloadSize: Long,
    @SerializedName("bookFolderName")
    val bookFolderName: String,
    @SerializedName("narrator")
    val narrator: String,
    @SerializedName("childGender")
    val childGender: String,
    @SerializedName("childName")
    val childName: String
)
