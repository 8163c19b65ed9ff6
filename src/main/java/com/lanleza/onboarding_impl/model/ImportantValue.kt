package com.lanleza.onboarding_impl.model

/** A goal the parent can pick on the important-values step; analyticsKey names it in analytics. */
enum class ImportantValue(val analyticsKey: String) {
    FALL_ASLEEP_FASTER("fallAsleepFaster"),
    FAMILY_BONDING("familyBonding"),
    LEARN_NEW_WORDS("learnNewWords"),
    GOOD_VALUES("goodValues"),
    STAY_ENGAGED("stayEngaged")
}
