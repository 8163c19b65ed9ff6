package com.lanleza.little.stories.bedtime.books.kids.ui.debug.model

/** Debug override of what a first launch asks first: the language, the child's info, or neither. */
enum class EnforceFirstLaunchType {
    EnforceLanguageFirst,
    EnforceChildInfoFirst,
    DoNotEnforce
}
