/*
 * Checks the order in which FeatureService, built through AbTestDiModule, picks a flag's value: a
 * stored override first, then the remote config's string, then the flag's default. VariantFlag
 * turns raw strings into Variant, and RemoteValues serves a fixed map as remote config. Each
 * service is built over the preferences from ffPrefs(context), and the tests rely on an override
 * written through one service being read by the next. The second test also expects a store build
 * to ignore a stored override, and values that don't parse to fall back to the default.
 */
package com.lanleza.little.stories.bedtime.books.kids.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.FeatureFlag
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.model.FeatureFlagValue
import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureFlagTest {

    private enum class Variant : FeatureFlagValue {
        A, B, C;

        /**
         * The raw value is the constant's name, so "B" read from remote config turns back into B
         * through valueOf.
         */
        override val raw: String get() = name
    }

    private object VariantFlag : FeatureFlag<Variant> {
        override val key = "paywall_variant"
        override val default = Variant.A
        /**
         * valueOf throws on names it doesn't know, such as "unknown" or "Z"; the second test
         * expects such values to end in the default, A.
         */
        override fun fromRaw(raw: String) = Variant.valueOf(raw)
    }

    /** Remote config as a backend would serve it; the app's own stand-in serves no values. */
    private class RemoteValues(private val values: Map<String, String>) : RemoteConfigSource {
        override fun setMinimumFetchInterval(seconds: Long) = Unit
        override suspend fun fetchAndActivate() = true
        /**
         * A key missing from the map reads as an empty string.
         */
        override fun getString(key: String) = values[key].orEmpty()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun featureService(remote: RemoteConfigSource, buildInfo: BuildInfo): FeatureService =
        AbTestDiModule.featureService(remote, AbTestDiModule.ffPrefs(context), buildInfo)

    @Test
    fun flagResolvesOverrideOverRemoteOverDefault() {
        // The app's own remote source with no flag registered and no wait still gives the default
        // A.
        val appRemote = AbTestDiModule.remoteConfigSource(AbTestDiModule.firebaseRemoteConfig())
        assertEquals(Variant.A, featureService(appRemote, BuildInfo(isNonStoreBuild = true)).get(VariantFlag))

        val service = featureService(RemoteValues(mapOf("paywall_variant" to "B")), BuildInfo(isNonStoreBuild = true))
        service.register(VariantFlag)
        // The flag is registered and the service awaited before get, and only then is the remote B
        // expected.
        assertEquals(true, runBlocking { service.awaitReady(1_000) })
        assertEquals(Variant.B, service.get(VariantFlag))

        // The override C wins over the remote B, and clearing it with null brings B back.
        service.setOverride(VariantFlag, Variant.C)
        assertEquals(Variant.C, service.get(VariantFlag))
        service.setOverride(VariantFlag, null)
        assertEquals(Variant.B, service.get(VariantFlag))
    }

    @Test
    fun storeBuildIgnoresStoredOverridesAndBadValuesFallBackToTheDefault() {
        val remote = RemoteValues(mapOf("paywall_variant" to "B"))
        featureService(remote, BuildInfo(isNonStoreBuild = true)).setOverride(VariantFlag, Variant.C)
        // The same remote B with the build info of the test's context: the test expects the C
        // stored through the other service to be ignored.
        assertEquals(Variant.B, featureService(remote, AbTestDiModule.buildInfo(context)).get(VariantFlag))

        // Writes the raw string "Z" under the override's stored key; commit writes it before the
        // next service reads it.
        AbTestDiModule.ffPrefs(context).edit().putString("ff_override_paywall_variant", "Z").commit()
        val dev = featureService(RemoteValues(mapOf("paywall_variant" to "unknown")), BuildInfo(isNonStoreBuild = true))
        assertNull(dev.getOverride(VariantFlag))
        assertEquals(Variant.A, dev.get(VariantFlag))
    }
}
