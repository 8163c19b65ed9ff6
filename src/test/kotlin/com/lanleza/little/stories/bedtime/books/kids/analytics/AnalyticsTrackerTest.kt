/*
 * Builds the analytics tracker from the real module methods and checks that one tracked onboarding
 * event reaches two places: Firebase Analytics, seen through Robolectric's log, and the deferred
 * analytics, seen through a capturing Logger.
 */
package com.lanleza.little.stories.bedtime.books.kids.analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model.OnboardingAnalyticsEvent
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.track
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashlyticsInstallationIdListener
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule
import com.lanleza.little.stories.bedtime.books.kids.di.InstallationIdListenersModule
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder
import com.lanleza.logger.Logger
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val swiftLines = mutableListOf<String>()
    /**
     * Keeps every debug message and drops error messages.
     */
    private val logger = object : Logger {
        override fun d(tag: String, message: String) {
            swiftLines += message
        }

        override fun e(tag: String, message: String) = Unit
    }

    @Test
    fun trackedEventReachesFirebaseAndTheMakersAnalytics() {
        val debugHolder = DebugInstallationIdHolder()
        // The same logger goes to the locale manager, the activity manager and the deferred
        // analytics, so swiftLines mixes their debug lines. The assertion needs only one line that
        // carries the event.
        val deferred = AbTestDiModule.deferredSwiftAnalytics(
            context,
            LocaleModule.provideAppLocaleManager(context, logger),
            AbTestDiModule.fcmTokenProvider(),
            AbTestDiModule.appActivityManager(logger),
            InstallationIdListenersModule.installationIdChangesListeners(CrashlyticsInstallationIdListener(), debugHolder),
            logger
        )
        val tracker = AbTestDiModule.analyticsTracker(
            FirebaseAnalyticsTracker(AbTestDiModule.firebaseAnalytics(context)),
            deferred
        )

        tracker.track(OnboardingAnalyticsEvent.ScrollShown("hero"))

        // Firebase Analytics writes under the log tag FA. The test needs the event name and the
        // screenId=hero parameter in the same message.
        assertTrue(ShadowLog.getLogsForTag("FA").any {
            "onboarding_scroll_shown" in it.msg && "screenId=hero" in it.msg
        })
        assertTrue(swiftLines.any { "onboarding_scroll_shown" in it && "screenId=hero" in it })
        // By the end, the debug holder, passed in as an installation id listener, has received a
        // non-null installation id.
        assertNotNull(debugHolder.installationId.value)
    }
}
