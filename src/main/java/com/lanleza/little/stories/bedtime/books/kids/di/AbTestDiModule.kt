/*
 * Hilt singleton bindings for feature flags, remote config and analytics. FeatureService is built
 * from RemoteConfigSource, which adapts FirebaseRemoteConfig, from the feature_flags preferences
 * and from BuildInfo. AnalyticsTracker sends each event to the Firebase tracker and to
 * DeferredSwiftAnalytics. DeferredSwiftAnalytics is also bound as SwiftCrashForTestTrigger, so
 * both names reach one instance. Logger resolves to LoggerImpl and is shared by AppActivityManager
 * and DeferredSwiftAnalytics.
 */
package com.lanleza.little.stories.bedtime.books.kids.di

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanleza.analytics.swift.InstallationIdChangesListener
import com.lanleza.analytics.swift.SwiftCrashForTestTrigger
import com.lanleza.analytics.swift_impl.DeferredSwiftAnalytics
import com.lanleza.little.stories.bedtime.books.kids.abtest.domain.analytics.MultiplexAnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.featureflag.FeatureServiceImpl
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource
import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isDevTarget
import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider
import com.lanleza.logger.Logger
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.swift.runtime.AppActivityManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AbTestDiModule {

    /**
     * The SharedPreferences file that holds the feature flag overrides.
     */
    private const val FEATURE_FLAG_PREFS = "feature_flags"

    /**
     * Combines the three bindings below into one app-wide FeatureService.
     */
    @Provides
    @Singleton
    fun featureService(
        remoteConfigSource: RemoteConfigSource,
        prefs: SharedPreferences,
        buildInfo: BuildInfo
    ): FeatureService = FeatureServiceImpl(remoteConfigSource, prefs, buildInfo)

    /**
     * The default FirebaseRemoteConfig instance.
     */
    @Provides
    @Singleton
    fun firebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Feature code sees only this interface; each member forwards to the shared
     * FirebaseRemoteConfig.
     */
    @Provides
    @Singleton
    fun remoteConfigSource(remoteConfig: FirebaseRemoteConfig): RemoteConfigSource = object : RemoteConfigSource {
        // The interval applies to fetches made after it is set.
        override fun setMinimumFetchInterval(seconds: Long) {
            remoteConfig.minimumFetchIntervalInSeconds = seconds
        }

        override suspend fun fetchAndActivate(): Boolean = remoteConfig.fetchAndActivate()

        override fun getString(key: String): String = remoteConfig.getString(key)
    }

    /** The feature flags' overrides, "ff_override_<key>". */
    @Provides
    @Singleton
    fun ffPrefs(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(FEATURE_FLAG_PREFS, Context.MODE_PRIVATE)

    /** Only the dev build never reaches a store. */
    @Provides
    @Singleton
    fun buildInfo(@ApplicationContext context: Context): BuildInfo = BuildInfo(isNonStoreBuild = context.isDevTarget())

    /**
     * The FirebaseAnalytics instance for the application context.
     */
    @Provides
    @Singleton
    fun firebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    /**
     * Overrides nothing, so every FcmTokenProvider member keeps its interface default.
     */
    @Provides
    @Singleton
    fun fcmTokenProvider(): FcmTokenProvider = object : FcmTokenProvider {}

    /** One tracker for the app: each event goes to Firebase, then to the maker's analytics. */
    @Provides
    @Singleton
    fun analyticsTracker(
        firebaseAnalyticsTracker: FirebaseAnalyticsTracker,
        deferredSwiftAnalytics: DeferredSwiftAnalytics
    ): AnalyticsTracker = MultiplexAnalyticsTracker(
        listOf(
            firebaseAnalyticsTracker,
            object : AnalyticsTracker {
                // Passes the event name and map through unchanged.
                override fun track(name: String, additionalInfo: Map<String, String>) =
                    deferredSwiftAnalytics.trackEvent(name, additionalInfo)

                // Installation fields go only to DeferredSwiftAnalytics through this adapter.
                override fun setInstallationAdditionalField(key: String, value: String) =
                    deferredSwiftAnalytics.setAdditionalField(key, value)
            }
        )
    )

    /**
     * A singleton, so the tracker above and the crash trigger below share this object.
     */
    @Provides
    @Singleton
    fun deferredSwiftAnalytics(
        @ApplicationContext context: Context,
        appLocaleManager: AppLocaleManager,
        fcmTokenProvider: FcmTokenProvider,
        appActivityManager: AppActivityManager,
        installationIdChangesListeners: List<InstallationIdChangesListener>,
        logger: Logger
    ): DeferredSwiftAnalytics = DeferredSwiftAnalytics(
        context, appLocaleManager, fcmTokenProvider, appActivityManager, installationIdChangesListeners, logger
    )

    /**
     * Receives the same Logger binding as DeferredSwiftAnalytics.
     */
    @Provides
    @Singleton
    fun appActivityManager(logger: Logger): AppActivityManager = AppActivityManager(logger)

    /** The Logger that the maker's analytics runtime writes through. */
    @Provides
    @Singleton
    fun swiftLogger(logger: LoggerImpl): Logger = logger

    /**
     * Returns the existing DeferredSwiftAnalytics under a second interface; no new object is made.
     */
    @Provides
    @Singleton
    fun swiftCrashForTestTrigger(deferredSwiftAnalytics: DeferredSwiftAnalytics): SwiftCrashForTestTrigger =
        deferredSwiftAnalytics
}
