package com.lanleza.little.stories.bedtime.books.kids.domain.usecases

import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Child
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Gender

/**
 * Puts the child's name into a story text. The text marks the name as {name} (nominative) or
 * {name:gen}, {name:dat}, {name:acc}, {name:ins}, {name:loc}; in Russian and Polish the name is
 * declined into that case, in other languages every mark takes the name as given.
 */
class ReplaceNameUseCase {

    /**
     * Returns the text with the name put in, and the form of the name put in at the first mark
     * (the name itself when the text has no mark). For example, ("Мы ждём {name:acc}.", "Машу")
     * for Маша in Russian.
     */
    fun replaceNameInTextWithDeclinedName(child: Child, text: String, language: String): Pair<String, String> {
        val name = child.name.trim()
        var firstForm: String? = null
        val result = NAME_MARK.replace(text) { mark ->
            val case = mark.groupValues[1]
            val form = if (case.isEmpty()) name else decline(name, child.gender, language, CASES.indexOf(case))
            if (firstForm == null) firstForm = form
            form
        }
        return result to (firstForm ?: name)
    }

    private fun decline(name: String, gender: Gender, language: String, case: Int): String {
        val declension = DECLENSIONS[language]
            ?.firstOrNull { (it.gender == null || it.gender == gender) && name.lowercase().endsWith(it.ending) }
            ?: return name
        return name.dropLast(declension.drop) + declension.suffixes[case]
    }

    /** A name ending in [ending] drops its last [drop] letters and takes one suffix per case of [CASES]. */
    private class Declension(val ending: String, val gender: Gender?, val drop: Int, vararg val suffixes: String)

    private companion object {
        val NAME_MARK = Regex("\\{name(?::(gen|dat|acc|ins|loc))?\\}")
        val CASES = listOf("gen", "dat", "acc", "ins", "loc")
        val MALE = Gender.MALE
        val FEMALE = Gender.FEMALE

        /** The first matching ending wins, so longer endings come first. */
        val DECLENSIONS = mapOf(
            "ru" to listOf(
                Declension("ия", null, 1, "и", "и", "ю", "ей", "и"),
                Declension("я", null, 1, "и", "е", "ю", "ей", "е"),
                Declension("ка", null, 1, "и", "е", "у", "ой", "е"),
                Declension("га", null, 1, "и", "е", "у", "ой", "е"),
                Declension("ха", null, 1, "и", "е", "у", "ой", "е"),
                Declension("жа", null, 1, "и", "е", "у", "ей", "е"),
                Declension("ша", null, 1, "и", "е", "у", "ей", "е"),
                Declension("ча", null, 1, "и", "е", "у", "ей", "е"),
                Declension("ща", null, 1, "и", "е", "у", "ей", "е"),
                Declension("ца", null, 1, "ы", "е", "у", "ей", "е"),
                Declension("а", null, 1, "ы", "е", "у", "ой", "е"),
                Declension("ий", MALE, 1, "я", "ю", "я", "ем", "и"),
                Declension("й", MALE, 1, "я", "ю", "я", "ем", "е"),
                Declension("ь", MALE, 1, "я", "ю", "я", "ем", "е"),
                Declension("ь", FEMALE, 1, "и", "и", "ь", "ью", "и"),
            ) + "бвгджзклмнпрстфхцчшщ".map { Declension(it.toString(), MALE, 0, "а", "у", "а", "ом", "е") },
            "pl" to listOf("nia", "sia", "zia", "cia").map { Declension(it, null, 1, "", "", "ę", "ą", "") } + listOf(
                Declension("ia", null, 1, "i", "i", "ę", "ą", "i"),
                Declension("ja", null, 2, "i", "i", "ję", "ją", "i"),
                Declension("la", null, 1, "i", "i", "ę", "ą", "i"),
                Declension("ka", null, 2, "ki", "ce", "kę", "ką", "ce"),
                Declension("ga", null, 2, "gi", "dze", "gę", "gą", "dze"),
                Declension("ta", null, 2, "ty", "cie", "tę", "tą", "cie"),
                Declension("da", null, 2, "dy", "dzie", "dę", "dą", "dzie"),
                Declension("ra", null, 2, "ry", "rze", "rę", "rą", "rze"),
                Declension("ła", null, 2, "ły", "le", "łę", "łą", "le"),
                Declension("a", null, 1, "y", "ie", "ę", "ą", "ie"),
                Declension("ek", MALE, 2, "ka", "kowi", "ka", "kiem", "ku"),
                Declension("eł", MALE, 2, "ła", "łowi", "ła", "łem", "le"),
                Declension("ł", MALE, 1, "ła", "łowi", "ła", "łem", "le"),
                Declension("k", MALE, 0, "a", "owi", "a", "iem", "u"),
                Declension("g", MALE, 0, "a", "owi", "a", "iem", "u"),
                Declension("r", MALE, 1, "ra", "rowi", "ra", "rem", "rze"),
                Declension("t", MALE, 1, "ta", "towi", "ta", "tem", "cie"),
                Declension("d", MALE, 1, "da", "dowi", "da", "dem", "dzie"),
            ) + listOf("ch", "sz", "cz", "rz", "ż", "j", "l", "c").map { Declension(it, MALE, 0, "a", "owi", "a", "em", "u") } +
                "bfmnpswz".map { Declension(it.toString(), MALE, 0, "a", "owi", "a", "em", "ie") },
        )
    }
}
