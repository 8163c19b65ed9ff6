package com.lanleza.onboarding_impl.model

/** What matters to the parent; [analyticsKey] names it in the "what matters" events. */
enum class ImportantValue(val analyticsKey: String) {
    FALL_ASLEEP_FASTER("fallAsleepFaster"),
    FAMILY_BONDING("familyBonding"),
    LEARN_NEW_WORDS("learnNewWords"),
    GOOD_VALUES("goodValues"),
    STAY_ENGAGED("stayEngaged"),
}
