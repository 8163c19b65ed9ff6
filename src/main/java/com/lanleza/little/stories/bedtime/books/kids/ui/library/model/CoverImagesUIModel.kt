package com.lanleza.little.stories.bedtime.books.kids.ui.library.model

import android.net.Uri

/** The cover a book card shows, already chosen for the child's gender. */
data class CoverImagesUIModel(val preview: Uri)
