package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.OnboardingVariant

/**
 * The onboarding steps and the paywall that ends them. Parameters go under their own names.
 */
sealed class OnboardingAnalyticsEvent(
    override val name: String,
    override val additionalInfo: Map<String, String> = emptyMap(),
) : AnalyticsEvent {
    class Activated(variant: OnboardingVariant) : OnboardingAnalyticsEvent(
        name = "onboarding_activated",
        additionalInfo = mapOf("variant" to variant.name)
    )

    class LanguageSelected(languageCode: String) : OnboardingAnalyticsEvent(
        name = "onboarding_language_selected",
        additionalInfo = mapOf("languageCode" to languageCode)
    )

    /**
     * The hint that more content lies below the fold was shown on the step named by screenId.
     */
    class ScrollShown(screenId: String) : OnboardingAnalyticsEvent(
        name = "onboarding_scroll_shown",
        additionalInfo = mapOf("screenId" to screenId)
    )

    data object NoAICompleted : OnboardingAnalyticsEvent(name = "onboarding_no_ai_completed")

    data object HeroCompleted : OnboardingAnalyticsEvent(name = "onboarding_hero_completed")

    data object NameCompleted : OnboardingAnalyticsEvent(name = "onboarding_name_completed")

    data object GenderCompleted : OnboardingAnalyticsEvent(name = "onboarding_gender_completed")

    data object StoryPageCompleted : OnboardingAnalyticsEvent(name = "onboarding_story_page_completed")

    class WhatMattersCompleted(selectionParams: Map<String, String>, valuesOrder: String) : OnboardingAnalyticsEvent(
        name = "onboarding_what_matters_completed",
        additionalInfo = selectionParams + ("valuesOrder" to valuesOrder)
    )

    data object WhatMattersSkipped : OnboardingAnalyticsEvent(name = "onboarding_what_matters_skipped")

    class PurposeCompleted(read: String, record: String, listen: String) : OnboardingAnalyticsEvent(
        name = "onboarding_purpose_completed",
        additionalInfo = mapOf("read" to read, "record" to record, "listen" to listen)
    )

    data object PurposeSkipped : OnboardingAnalyticsEvent(name = "onboarding_purpose_skipped")

    class NotificationsPrompt(decision: String, deviceGranted: String) : OnboardingAnalyticsEvent(
        name = "onboarding_notifications_prompt",
        additionalInfo = mapOf("decision" to decision, "deviceGranted" to deviceGranted)
    )

    class PaywallClosed(reason: String) : OnboardingAnalyticsEvent(
        name = "onboarding_paywall_closed",
        additionalInfo = mapOf("reason" to reason)
    )
}
