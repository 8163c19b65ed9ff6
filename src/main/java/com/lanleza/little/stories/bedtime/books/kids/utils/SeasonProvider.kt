package com.lanleza.little.stories.bedtime.books.kids.utils

object SeasonProvider {
    /** Debug override of the season: show winter (snow), hide it, or follow the calendar. */
    enum class SeasonEnforcement {
        WINTER_ENFORCED,
        NON_WINTER_ENFORCED,
        NOT_ENFORCED
    }
}
