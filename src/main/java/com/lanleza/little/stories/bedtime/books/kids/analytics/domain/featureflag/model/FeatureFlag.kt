package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model

/**
 * A remotely configured flag: its remote config key, the value used when neither an override nor
 * a remote value is set, and how a raw string becomes a value (it may throw on a bad string).
 */
interface FeatureFlag<T : FeatureFlagValue> {
    val key: String
    val default: T

    fun fromRaw(raw: String): T
}
