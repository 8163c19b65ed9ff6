package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

/**
 * A catalogue book. downloadSize is in megabytes for the page resolution picked for this screen;
 * isDownloaded tells whether its pages are unpacked under filesDir/bookFolderName.
 */
data class BookItem(
    val id: String,
    val bookFolderName: String,
    val type: String,
    val coverColor: String,
    val coverImages: CoverImagesItem,
    val texts: TextsItem,
    val downloadSize: Int,
    val pagesCount: Int,
    val bookVoiceWorks: List<BookVoiceWork>,
    val bookResolution: BooksPagesResolution,
    val isDownloaded: Boolean,
)
