package com.lanleza.little.stories.bedtime.books.kids.data.model

import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.TextsItem

/**
 * A catalogue entry. downloadSizes maps each page-resolution key the server offers
 * (e.g. Unknown_h1600xr1610_webp) to the size of that book zip in bytes.
 */
data class BookDto(
    val id: String,
    val bookFolderName: String,
    val type: String,
    val coverColor: String,
    val coverImages: CoverImages,
    val texts: TextsItem,
    val pagesCount: Int,
    val downloadSizes: Map<String, Long>,
    val bookVoiceWorks: List<VoiceWork>,
)
