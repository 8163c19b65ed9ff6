/*
 * Pairs a narrator string with a list of page audio Uri models.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.model.book

data class BookVoiceWorkPagesModel(
    val narrator: String,
    val voiceWorkPages: List<BookVoiceWorkPageModel>
)
