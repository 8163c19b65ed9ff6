package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag

/**
 * The remote config values the feature flags read. getString gives "" for a key with no value.
 */
interface RemoteConfigSource {
    fun setMinimumFetchInterval(seconds: Long)

    suspend fun fetchAndActivate(): Boolean

    fun getString(key: String): String
}
