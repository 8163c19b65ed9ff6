package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.google.gson.annotations.SerializedName

/** The child and language a stored voice work was made for. */
data class AppConfigurationFromStorage(
    @SerializedName("child") val child: ChildFromStorage,
    @SerializedName("languageCode") val languageCode: String
)
