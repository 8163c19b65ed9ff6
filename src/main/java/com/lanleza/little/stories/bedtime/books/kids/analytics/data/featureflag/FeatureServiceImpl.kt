/*
 * Resolves typed feature flag values from a remote config source, a per-device override stored in
 * SharedPreferences (non-store builds only) and each flag's default. Flags must be registered
 * before a refresh, because refreshFeatureFlags copies remote strings only for registered keys
 * into rcSnapshot. get picks a value in priority order and memoizes it in valueCache. isReady
 * reflects refresh progress, and awaitReady starts a refresh when needed and then waits for it.
 * Three concurrent maps hold the shared state, and a mutex serializes refreshes.
 */
package com.lanleza.little.stories.bedtime.books.kids.analytics.data.featureflag

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.FeatureFlag
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.FeatureFlagValue
import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo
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

@Singleton
class FeatureServiceImpl @Inject constructor(
    private val remoteConfig: RemoteConfigSource,
    private val prefs: SharedPreferences,
    private val buildInfo: BuildInfo
) : FeatureService {

    companion object {
        private const val TAG = "FeatureServiceImpl"
    }

    /**
     * Raw remote strings keyed by flag key; register writes only when the key is absent, while
     * each refresh overwrites every registered key.
     */
    private val rcSnapshot = ConcurrentHashMap<String, String>()
    /**
     * Refresh iterates this map, so a flag that was never registered is never copied into
     * rcSnapshot.
     */
    private val registry = ConcurrentHashMap<String, FeatureFlag<*>>()
    /**
     * Resolved values per key; entries are removed only in setOverride, so a later refresh does
     * not replace a value get has already resolved.
     */
    private val valueCache = ConcurrentHashMap<String, FeatureFlagValue>()

    private val _isReady = MutableStateFlow(false)
    /** Emits true once a refresh has finished; false while a refresh is running. */
    override val isReady: StateFlow<Boolean> = _isReady

    // prevent concurrent refreshes stomping on each other
    private val refreshMutex = Mutex()

    /**
     * Fetch and activate remote config, then repopulate rcSnapshot for all registered flags.
     */
    override suspend fun refreshFeatureFlags() {
        withContext(Dispatchers.IO) {
            // A caller arriving mid-refresh waits on the lock and then runs its own full fetch and
            // reload.
            refreshMutex.withLock {
                // reset ready signal while we load
                _isReady.value = false
                Log.d(TAG, "Starting refreshFeatureFlags")
                remoteConfig.setMinimumFetchInterval(3_600)

                // attempt fetch + activate (ignore failures)
                runCatching { remoteConfig.fetchAndActivate() }

                // repopulate snapshot for all registered flags
                registry.forEach { (key, flag) ->
                    val raw = remoteConfig.getString(flag.key)
                    // Reached even when the fetch failed, so the snapshot takes whatever values
                    // the source serves at that moment.
                    rcSnapshot[key] = raw
                    Log.d(TAG, "Loaded feature flag: key=$key, value=$raw")
                }

                // Reached only if no getString call throws; otherwise the lock is released with
                // isReady left false.
                _isReady.value = true
                Log.d(TAG, "Finished refreshFeatureFlags, loaded ${registry.size} flags")
            }
        }
    }

    /**
     * Register a FeatureFlag and seed its snapshot if missing.
     */
    override fun <T : FeatureFlagValue> register(flag: FeatureFlag<T>) {
        // A second registration under the same key keeps the first flag object.
        registry.putIfAbsent(flag.key, flag)
        // In case register is called before refresh, seed what we have
        val raw = remoteConfig.getString(flag.key)
        // putIfAbsent keeps a value already loaded by a refresh from being replaced by this
        // earlier read.
        rcSnapshot.putIfAbsent(flag.key, raw)
        Log.d(TAG, "Registered feature flag: key=${flag.key}, value=$raw, default=${flag.default}")
    }

    /**
     * Resolve a flag value:
     * override (DEV) > remote snapshot > default.
     */
    override fun <T : FeatureFlagValue> get(flag: FeatureFlag<T>): T {
        // fast path: in-memory value cache
        @Suppress("UNCHECKED_CAST")
        valueCache[flag.key]?.let {
            Log.d(TAG, "Getting feature flag from cache: key=${flag.key}, value=$it")
            return it as T
        }

        // Priority is override, then remote, then default; store builds skip the override step
        // entirely.
        val chosen: FeatureFlagValue = if (buildInfo.isNonStoreBuild) {
            // 1) debug override
            val override = prefs.getString(overrideKey(flag.key), null)
            if (override != null) {
                Log.d(TAG, "Using debug override for flag: key=${flag.key}, override=$override")
                // An override that fails to parse yields the default, not the remote value.
                safeFromRaw(flag, override)
            } else {
                // 2) snapshot (safe)
                val raw = getRaw(flag)
                // A blank string, such as "" or spaces, counts as absent and falls through to the
                // default.
                if (raw.isNotBlank()) {
                    Log.d(TAG, "Using remote config value for flag: key=${flag.key}, value=$raw")
                    safeFromRaw(flag, raw)
                } else {
                    // 3) default
                    Log.d(TAG, "Using default value for flag: key=${flag.key}, default=${flag.default}")
                    flag.default
                }
            }
        } else {
            // store builds: no overrides
            val raw = getRaw(flag)
            if (raw.isNotBlank()) {
                Log.d(TAG, "Using remote config value for flag: key=${flag.key}, value=$raw")
                safeFromRaw(flag, raw)
            } else {
                Log.d(TAG, "Using default value for flag: key=${flag.key}, default=${flag.default}")
                flag.default
            }
        }

        // The default is cached too, so a flag resolved before remote values arrive keeps its
        // default here.
        valueCache[flag.key] = chosen
        Log.d(TAG, "Resolved feature flag: key=${flag.key}, chosen=$chosen")
        @Suppress("UNCHECKED_CAST")
        return chosen as T
    }

    /**
     * Falls back to a live lookup when the snapshot entry is missing or blank, which covers flags
     * that were never registered.
     */
    private fun getRaw(flag: FeatureFlag<*>): String {
        val s = rcSnapshot[flag.key].orEmpty()
        return if (s.isNotBlank()) s else remoteConfig.getString(flag.key)
    }

    /**
     * DEV override (or clear).
     */
    override fun <T : FeatureFlagValue> setOverride(flag: FeatureFlag<T>, value: T?) {
        // Passing null clears the stored override; otherwise the value's raw string is stored.
        if (value == null) prefs.edit { remove(overrideKey(flag.key)) }
        else prefs.edit { putString(overrideKey(flag.key), value.raw) }
        // Evicting the cached value makes the next get re-resolve, so the change takes effect
        // immediately.
        valueCache.remove(flag.key)
    }

    /**
     * Returns null both when no override is stored and when the stored string fails to parse.
     */
    override fun <T : FeatureFlagValue> getOverride(flag: FeatureFlag<T>): T? =
        prefs.getString(overrideKey(flag.key), null)
            ?.let { runCatching { flag.fromRaw(it) }.getOrNull() }

    override suspend fun awaitReady(timeoutMillis: Long): Boolean = withContext(Dispatchers.IO) {

        // The timeout does not bound this inline refresh; if the refresh throws, isReady stays
        // false and the wait below ends in a timeout, returning false.
        if (!_isReady.value) {
            runCatching { refreshFeatureFlags() }
        }
        withTimeoutOrNull(timeoutMillis) {
            // waits until _isReady.value == true
            isReady.first { it }
        } != null
    }

    /**
     * For example, key "dark_mode" is stored under "ff_override_dark_mode".
     */
    private fun overrideKey(flagKey: String) = "ff_override_$flagKey"

    /**
     * Any exception thrown by fromRaw yields the flag default.
     */
    private fun <T : FeatureFlagValue> safeFromRaw(flag: FeatureFlag<T>, raw: String): T =
        runCatching { flag.fromRaw(raw) }
            .getOrElse { flag.default }
}
