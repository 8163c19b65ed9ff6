package com.lanleza.little.stories.bedtime.books.kids.configuration.locale

/**
 * The languages the app and its books come in.
 */
enum class SupportLanguages(val code: String) {
    EN("en"),
    AR("ar"),
    DE("de"),
    ES("es"),
    FR("fr"),
    ID("id"),
    IT("it"),
    JA("ja"),
    MS("ms"),
    NL("nl"),
    PL("pl"),
    PT("pt"),
    RU("ru"),
    SV("sv");

    companion object {
        /** Reads a code or tag such as "de" or "pt-BR"; an unsupported language gives null. */
        fun fromOrNull(code: String): SupportLanguages? {
            // Android still reports Indonesian under its old code "in".
            val language = code.substringBefore('-').substringBefore('_').lowercase()
            return entries.firstOrNull { it.code == if (language == "in") "id" else language }
        }

        /** As [fromOrNull], with English for an unsupported language. */
        fun from(code: String): SupportLanguages = fromOrNull(code) ?: EN
    }
}
