package com.lanleza.little.stories.bedtime.books.kids.ui.library.model

import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BookVoiceWork
import com.lanleza.little.stories.bedtime.books.kids.domain.model.book.BooksPagesResolution

/**
 * Defaults describe a book not yet downloaded, opened or favorited and locked until purchase;
 * isFocused stays null until focus is set; downloadSize and downloadProgress start at zero.
 */
data class BookUIModel(
    val bookFolderName: String,
    val texts: LanguageDetailsUIModel?,
    val coverColor: String,
    val id: String,
    val coverImages: CoverImagesUIModel,
    val bookResolution: BooksPagesResolution,
    val downloadSize: Int = 0,
    val downloadProgress: Int = 0,
    val isDownloaded: Boolean = false,
    val isOpened: Boolean = false,
    val isFocused: Boolean? = null,
    val bookState: BookState = BookState.LOCKED_NEED_PURCHASE,
    val voiceWorks: List<BookVoiceWork> = emptyList(),
    val isFavorite: Boolean = false,
    val pagesCount: Int = 0,
)
