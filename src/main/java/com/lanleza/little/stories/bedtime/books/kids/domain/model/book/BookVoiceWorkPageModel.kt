/*
 * Holds the narration audio location for one page as an Android Uri.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

import android.net.Uri

data class BookVoiceWorkPageModel(
    val pageVoiceWork: Uri
) {
}
