package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model

/**
 * A flag's value; raw is the string stored for an override and read from remote config.
 */
interface FeatureFlagValue {
    val raw: String
}
