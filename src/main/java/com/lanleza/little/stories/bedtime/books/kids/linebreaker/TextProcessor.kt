package com.lanleza.little.stories.bedtime.books.kids.linebreaker

object TextProcessor {
    private val whitespace = Regex("\\s+")
    private val frenchBoundSpace = Regex(" (?=[;:!?»])|(?<=«) ")

    /**
     * Joins the text into one run with single spaces. In French the space before ; : ! ? » and
     * after « becomes a no-break space, so such a sign never starts or ends a line alone.
     */
    fun preprocessText(text: String, languageCode: String): String {
        val joined = text.trim().replace(whitespace, " ")
        return if (languageCode == "fr") joined.replace(frenchBoundSpace, "\u00A0") else joined
    }
}
