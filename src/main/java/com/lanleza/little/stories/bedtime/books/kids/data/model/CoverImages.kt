/*
 * Holds one cover image string per gender, mapped by Gson from the keys boyJpg and girlJpg.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.google.gson.annotations.SerializedName

data class CoverImages(
    @SerializedName("boyJpg")  val boyJpg:  String,
    @SerializedName("girlJpg") val girlJpg: String
)
