package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model

/**
 * The onboarding a user was shown, sent with OnboardingAnalyticsEvent.Activated.
 */
enum class OnboardingVariant {
    Onboarding,
}
