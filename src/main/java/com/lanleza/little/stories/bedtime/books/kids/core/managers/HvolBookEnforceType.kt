package com.lanleza.little.stories.bedtime.books.kids.core.managers

/** Debug override of whether the hvol book is shown. */
enum class HvolBookEnforceType {
    EnforceShow,
    EnforceHide,
    DoNotEnforce
}
