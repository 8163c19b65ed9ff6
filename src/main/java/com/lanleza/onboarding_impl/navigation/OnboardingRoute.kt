/*
 * Lists the onboarding steps in order, each with its navigation route string and step position.
 * The companion object maps a route string back to a step and finds the step that follows a given
 * one.
 */
package com.lanleza.onboarding_impl.navigation

internal enum class OnboardingRoute(
    val route: String,
    val stepIndex: Int
) {
    LANGUAGE(route = "onboarding/language", stepIndex = 0),
    NO_AI(route = "onboarding/no_ai", stepIndex = 1),
    MAIN_CHARACTER(route = "onboarding/main_character", stepIndex = 2),
    ENTER_NAME(route = "onboarding/enter_name", stepIndex = 3),
    CHILD_GENDER(route = "onboarding/child_gender", stepIndex = 4),
    STORY_PAGE(route = "onboarding/story_page", stepIndex = 5),
    IMPORTANT_VALUES(route = "onboarding/important_values", stepIndex = 6),
    ENJOY_STORIES(route = "onboarding/enjoy_stories", stepIndex = 7),
    NOTIFICATIONS(route = "onboarding/notifications", stepIndex = 8),
    LOADING(route = "onboarding/loading", stepIndex = 9);

    companion object {
        /**
         * Counts every entry, LOADING included, so it is 10.
         */
        val totalSteps: Int = entries.size

        fun fromRoute(route: String?): OnboardingRoute? {
            // A null or unmatched route gives null.
            return entries.firstOrNull { it.route == route }
        }

        fun next(current: OnboardingRoute): OnboardingRoute? {
            // Moves by declaration order, not by stepIndex, and gives null after LOADING.
            return entries.getOrNull(current.ordinal + 1)
        }
    }
}
