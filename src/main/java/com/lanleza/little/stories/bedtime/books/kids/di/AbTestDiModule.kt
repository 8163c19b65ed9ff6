package com.lanleza.little.stories.bedtime.books.kids.di

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.featureflag.FeatureServiceImpl
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.FeatureService
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.featureflag.RemoteConfigSource
import com.lanleza.little.stories.bedtime.books.kids.analytics.utils.BuildInfo
import com.lanleza.little.stories.bedtime.books.kids.domain.service.FcmTokenProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AbTestDiModule {

    private const val FEATURE_FLAG_PREFS = "feature_flags"

    @Provides
    @Singleton
    fun featureService(
        remoteConfigSource: RemoteConfigSource,
        prefs: SharedPreferences,
        buildInfo: BuildInfo
    ): FeatureService = FeatureServiceImpl(remoteConfigSource, prefs, buildInfo)

    @Provides
    @Singleton
    fun firebaseRemoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    @Provides
    @Singleton
    fun remoteConfigSource(remoteConfig: FirebaseRemoteConfig): RemoteConfigSource = object : RemoteConfigSource {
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

    @Provides
    @Singleton
    fun firebaseAnalytics(@ApplicationContext context: Context): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(context)

    @Provides
    @Singleton
    fun fcmTokenProvider(): FcmTokenProvider = object : FcmTokenProvider {}
}
