/*
 * Holds optional JPG cover paths for the boy and girl variants.
 */
package com.lanleza.little.stories.bedtime.books.kids.data.extensions

data class CoverPaths(
    val boyJpg: String?,
    val girlJpg: String?
)
