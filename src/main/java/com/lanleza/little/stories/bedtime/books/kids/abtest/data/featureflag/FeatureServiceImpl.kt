/*
 * Resolves typed feature flag values from Firebase Remote Config, with per-flag overrides kept in
 * SharedPreferences on non-store builds and each flag's default as the last fallback. The register
 * method records a flag and snapshots its current remote string. refreshFeatureFlags fetches and
 * activates remote values, re-snapshots every registered key, clears the memo cache and sets
 * isReady. The get method memoizes each resolved value until a refresh or setOverride drops it.
 */
package com.lanleza.little.stories.bedtime.books.kids.abtest.data.featureflag

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.lanleza.little.stories.bedtime.books.kids.abtest.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.abtest.domain.featureflag.model.FeatureFlag
import com.lanleza.little.stories.bedtime.books.kids.abtest.domain.featureflag.model.FeatureFlagValue
import com.lanleza.little.stories.bedtime.books.kids.abtest.utils.BuildInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

@Singleton
class FeatureServiceImpl @Inject constructor(
    private val remoteConfig: FirebaseRemoteConfig,
    private val prefs: SharedPreferences,
    private val buildInfo: BuildInfo
) : FeatureService {

    /**
     * Raw remote strings per flag key, captured at registration and overwritten on each refresh.
     */
    private val rcSnapshot = ConcurrentHashMap<String, String>()
    /**
     * Only flags present here are re-read during refresh; putIfAbsent in register means the first
     * flag registered under a key is the one kept.
     */
    private val registry = ConcurrentHashMap<String, FeatureFlag<out FeatureFlagValue>>()

    /**
     * Memo of resolved values, cleared wholesale by refresh and per key by setOverride.
     */
    private val valueCache = ConcurrentHashMap<String, FeatureFlagValue>()

    /**
     * Serializes refreshes so one refresh's snapshot and cache clear never interleave with
     * another's.
     */
    private val refreshMutex =  Mutex()
    private val _isReady = MutableStateFlow<Boolean>(false)
    override val isReady: StateFlow<Boolean> = _isReady

    override suspend fun refreshFeatureFlags() {
        withContext(Dispatchers.IO) {
            refreshMutex.withLock {
                // Dropping readiness here makes awaitReady callers wait until this refresh
                // finishes.
                _isReady.value = false
                Log.d(TAG, "Starting refreshFeatureFlags")
                // With a 3600-second minimum interval, a fetch within an hour of the last one
                // serves cached values instead of calling the backend.
                val settings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }
                remoteConfig.setConfigSettingsAsync(settings).await()
                // A failed fetch is swallowed, so the loop below reads whatever values are
                // currently active. A failure in the settings call above is not caught, so it
                // propagates and leaves isReady false.
                runCatching { remoteConfig.fetchAndActivate().await() }
                for ((key, flag) in registry) {
                    val v = remoteConfig.getString(flag.key)
                    rcSnapshot[key] = v
                    Log.d(TAG, "Loaded feature flag: key=$key, value=$v")
                }
                // Cleared after the snapshot so the next get re-resolves against the new strings.
                valueCache.clear()
                _isReady.value = true
                Log.d(TAG, "Finished refreshFeatureFlags, loaded ${registry.size} flags")
            }
        }
    }

    override fun <T : FeatureFlagValue> register(flag: FeatureFlag<T>) {
        registry.putIfAbsent(flag.key, flag)
        val current = remoteConfig.getString(flag.key)
        rcSnapshot.putIfAbsent(flag.key, current)
        Log.d(TAG, "Registered feature flag: key=${flag.key}, value=$current, default=${flag.default}")
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : FeatureFlagValue> get(flag: FeatureFlag<T>): T {
        // memo first
        valueCache[flag.key]?.let {
            Log.d(TAG, "Getting feature flag from cache: key=${flag.key}, value=${it}")
            return it as T
        }

        // Order is override, then remote value, then default; on store builds the override step is
        // skipped entirely.
        val chosen: T = if (buildInfo.isNonStoreBuild) {
            val override = prefs.getString(overrideKey(flag.key), null)
            if (override != null) {
                Log.d(TAG, "Using debug override for flag: key=${flag.key}, override=$override")
                // An unparsable override yields the default, not the remote value.
                safeFromRaw(flag, override)
            } else {
                val raw = getRaw(flag)
                if (raw.isNotBlank()) {
                    Log.d(TAG, "Using remote config value for flag: key=${flag.key}, value=$raw")
                    safeFromRaw(flag, raw)
                } else {
                    Log.d(TAG, "Using default value for flag: key=${flag.key}, default=${flag.default}")
                    flag.default
                }
            }
        } else {
            val raw = getRaw(flag)
            if (raw.isNotBlank()) {
                Log.d(TAG, "Using remote config value for flag: key=${flag.key}, value=$raw")
                safeFromRaw(flag, raw)
            } else {
                Log.d(TAG, "Using default value for flag: key=${flag.key}, default=${flag.default}")
                flag.default
            }
        }

        // Defaults are memoized too, so a value arriving later stays hidden until the cache is
        // cleared.
        valueCache[flag.key] = chosen
        Log.d(TAG, "Resolved feature flag: key=${flag.key}, chosen=${chosen}")
        return chosen
    }

    /**
     * A missing or blank snapshot entry falls through to the live Remote Config string.
     */
    private fun getRaw(flag: FeatureFlag<*>): String {
        return rcSnapshot[flag.key].orEmpty().ifBlank {
            remoteConfig.getString(flag.key)
        }
    }

    /**
     * Passing null removes the override. The override is only consulted by get on non-store
     * builds.
     */
    override fun <T : FeatureFlagValue> setOverride(flag: FeatureFlag<T>, value: T?) {
        if (value == null) {
            prefs.edit { remove(overrideKey(flag.key)) }
        } else {
            prefs.edit { putString(overrideKey(flag.key), value.raw) }
        }
        valueCache.remove(flag.key)
    }

    /**
     * Unlike get, this returns null when the stored string is absent or fails to parse.
     */
    override fun <T : FeatureFlagValue> getOverride(flag: FeatureFlag<T>): T? {
        val raw = prefs.getString(overrideKey(flag.key), null) ?: return null
        return runCatching { flag.fromRaw(raw) }.getOrNull()
    }

    /**
     * The refresh runs to completion before the timeout starts, so timeoutMillis only bounds the
     * wait on isReady afterwards. Refresh errors are swallowed and show up as a false result.
     */
    override suspend fun awaitReady(timeoutMillis: Long): Boolean = withContext(Dispatchers.IO) {
        if (!_isReady.value) {
            runCatching { refreshFeatureFlags() }
        }
        withTimeoutOrNull(timeoutMillis) { isReady.first { it } } != null
    }

    private fun overrideKey(flagKey: String) : String = "ff_override_$flagKey"
    private fun <T : FeatureFlagValue> safeFromRaw(flag: FeatureFlag<T>, raw: String): T =
        runCatching { flag.fromRaw(raw) }.getOrElse { flag.default }

    companion object {
        private const val TAG = "FeatureServiceImpl"
    }
}
