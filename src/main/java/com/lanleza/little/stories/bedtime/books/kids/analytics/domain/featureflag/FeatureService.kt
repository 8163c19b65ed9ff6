package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag

import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.FeatureFlag
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.FeatureFlagValue
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature flags resolved as override (non-store builds only) over remote value over default.
 */
interface FeatureService {
    val isReady: StateFlow<Boolean>

    suspend fun refreshFeatureFlags()

    fun <T : FeatureFlagValue> register(flag: FeatureFlag<T>)

    fun <T : FeatureFlagValue> get(flag: FeatureFlag<T>): T

    fun <T : FeatureFlagValue> setOverride(flag: FeatureFlag<T>, value: T?)

    fun <T : FeatureFlagValue> getOverride(flag: FeatureFlag<T>): T?

    suspend fun awaitReady(timeoutMillis: Long): Boolean
}
