/*
 * Groups a child's info with a book id, narrator, language code, folder name and professional and
 * draft flags.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates this class's serializer, so ChildInfo must be serializable as
 * well.
 */
@Serializable
data class VoiceWorkMetadata(
    val child: ChildInfo,
    val isProfessional: Boolean,
    val bookId: String,
    val narrator: String,
    val languageCode: String,
    val folderName: String,
    val isDraft: Boolean
)
