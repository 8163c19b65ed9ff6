/*
 * Carries one narrator voice choice for display; unless set, a voice is loaded, enabled and
 * non-professional, with zero download progress and an empty folder name.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.book.model

import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Gender

data class VoiceItemModel(
    val bookFolderName: String,
    val narratorName: String,
    val childName: String,
    val gender: Gender,
    val loadingState: LoadingVoiceState = LoadingVoiceState.LOADED,
    val downloadProgress: Int = 0,
    val voiceWorkSize: Int,
    val isDisabled: Boolean = false,
    val voiceFolderName: String = "",
    val isProfessional: Boolean = false,
)
