/*
 * Holds a child's gender and name, read by Gson from the keys gender and name.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.google.gson.annotations.SerializedName

data class ChildFromStorage(
    @SerializedName("gender") val gender: String,
    @SerializedName("name")   val name:   String
)
