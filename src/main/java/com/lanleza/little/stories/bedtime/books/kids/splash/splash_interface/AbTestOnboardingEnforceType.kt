package com.lanleza.little.stories.bedtime.books.kids.splash.splash_interface

/**
 * Debug override of the onboarding A/B test's variant: the onboarding variant (the only one
 * OnboardingVariant names), or whatever the test assigns.
 */
enum class AbTestOnboardingEnforceType {
    EnforceOnboarding,
    DoNotEnforce
}
