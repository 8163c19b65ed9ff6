package com.lanleza.little.stories.bedtime.books.kids.core.managers

/** Debug override of whether the subscription is treated as a trial. */
enum class TrialEnforceType {
    EnforceTrial,
    EnforceNoTrial,
    DoNotEnforceTrial
}
