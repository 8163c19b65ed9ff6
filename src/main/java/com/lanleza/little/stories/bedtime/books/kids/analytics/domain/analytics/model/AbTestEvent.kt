/*
 * Defines a closed set of A/B-test analytics events, each with a fixed event name; only the
 * profile start event adds extra info.
 */
package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.GuidedFirstLaunchVariant

sealed class AbTestEvent(
    override val name: String,
    override val additionalInfo: Map<String, String> = emptyMap(),
) : AnalyticsEvent {
    /**
     * The variant's name is reported under the key "variant"; the other events keep the empty
     * default map.
     */
    class ProfileStart(variant: GuidedFirstLaunchVariant) : AbTestEvent(
        name = "profile_start",
        additionalInfo = mapOf("variant" to variant.name)
    )

    data object CompleteProfile : AbTestEvent(
        name = "complete_profile"
    )

    data object FreeTrialStarted : AbTestEvent(
        name = "free_trial_started"
    )
}
