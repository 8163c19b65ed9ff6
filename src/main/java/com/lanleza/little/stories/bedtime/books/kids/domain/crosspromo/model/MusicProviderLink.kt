/*
 * Pairs a music provider with the URL that opens it.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.crosspromo.model

data class MusicProviderLink(
    val provider: MusicProvider,
    val url: String,
)
