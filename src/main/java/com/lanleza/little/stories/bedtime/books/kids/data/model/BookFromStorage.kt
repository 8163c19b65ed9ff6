package com.lanleza.little.stories.bedtime.books.kids.data.model

/**
 * A book as the bundled BooksDescriptions.json describes it (read with Gson).
 */
data class BookFromStorage(
    val resourceName: String,
    val cardColor: String,
    val folderName: String,
    val numberOfPages: Int,
    val productId: String,
    val tag: String,
)
