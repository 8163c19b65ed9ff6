package com.lanleza.little.stories.bedtime.books.kids.data.utils

/**
 * Names a narration's archive on the voice-work server, and its folder under
 * voiceWorks/authored: book_language_narrator_gender_name, e.g. TheSleepyMoon_en_anna_Girl_Mia.
 */
object VoiceWorkArchiveNameBuilder {
    fun build(firstName: String, gender: String, language: String, narratorCode: String, bookName: String): String =
        listOf(bookName, language, narratorCode, gender, firstName.trim()).joinToString("_")
}
