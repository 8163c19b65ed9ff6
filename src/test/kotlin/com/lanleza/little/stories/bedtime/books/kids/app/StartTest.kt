/*
 * Launches MainActivity under Robolectric while a local BooksServer runs, and checks where the
 * splash sends the app. A first launch goes to onboarding in portrait, a finished onboarding to
 * the library in sensor landscape, and the debug setting for onboarding on every launch goes back
 * to onboarding. A screen event opens its screen. Preferences are written before launch so the
 * splash reads them. Helpers read the current route and requested orientation through onActivity,
 * and awaitRouteChange polls while the splash works off the main thread. The last test builds the
 * onboarding start provider straight from the splash module's factory classes, without a launch.
 */
package com.lanleza.little.stories.bedtime.books.kids.app

import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import booksserver.BooksServer
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.navigation.SplashRoute
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule_ProvideEnvironmentInformationFactory
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule_ProvideOnboardingDebugManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.di.SplashModule_ProvideOnboardingStartProviderFactory
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.onboarding.OnboardingStartResolver
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.MainActivity
import com.lanleza.logger.Logger
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start as the program joins it: LittleStoriesApp's component, MainActivity, the splash. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The rule sets no content of its own; the launched activity hosts the UI, and the rule is
     * used here to wait for idle.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Drops every message; only passed to OnboardingStartResolver.
     */
    private val logger = object : Logger {
        override fun d(tag: String, message: String) = Unit
        override fun e(tag: String, message: String) = Unit
    }

    @Test
    fun firstLaunchGoesFromTheSplashToOnboardingsFirstStep() {
        // Right after launch and idle the route is still the splash's, since its work hasn't come
        // back yet.
        launch { scenario ->
            assertEquals(SplashRoute.route, scenario.route())
            assertEquals("onboarding", scenario.awaitRouteChange())
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, scenario.orientation())
        }
    }

    @Test
    fun afterOnboardingTheSplashOpensTheLibrary() {
        // Written before launch into the same storage the app reads, so the splash sees a finished
        // onboarding.
        PreferencesManager(ApplicationProvider.getApplicationContext()).apply {
            isOnboardingCompleted = true
            shouldShowOnboarding = false
        }
        launch { scenario ->
            assertEquals(LibraryRoute.route, scenario.awaitRouteChange())
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, scenario.orientation())
        }
    }

    @Test
    fun theDebugScreensOnboardingOnEveryLaunchOpensOnboardingAfterItWasFinished() {
        PreferencesManager(ApplicationProvider.getApplicationContext()).apply {
            isOnboardingCompleted = true
            shouldShowOnboarding = false
            // Set on top of a finished onboarding; the test expects it to win.
            showOnboardingEveryLaunch = true
        }
        launch { scenario -> assertEquals("onboarding", scenario.awaitRouteChange()) }
    }

    @Test
    fun aScreenEventOpensItsScreen() {
        launch { scenario ->
            scenario.awaitRouteChange()
            scenario.onActivity { it.screenEventManager.sendEvent(ScreenEvent.ShowSubscription) }
            // Lets the navigation the event started settle before the route is read.
            compose.waitForIdle()
            assertEquals(AppRoutes.Subscriptions.route, scenario.route())
        }
    }

    @Test
    fun aReturningUserStartsWhereTheirOnboardingLeftOff() {
        val preferences = PreferencesManager(ApplicationProvider.getApplicationContext())
        // The resolver takes the same PreferencesManager for both of its first two dependencies.
        val provider = SplashModule_ProvideOnboardingStartProviderFactory.provideOnboardingStartProvider(
            OnboardingStartResolver(
                preferences,
                preferences,
                SplashModule_ProvideOnboardingDebugManagerFactory.provideOnboardingDebugManager(DebugManager(preferences)),
                SplashModule_ProvideEnvironmentInformationFactory.provideEnvironmentInformation(ApplicationProvider.getApplicationContext()),
                logger
            )
        )
        // A saved name and gender without hasStartedOnboarding gives false; setting
        // hasStartedOnboarding to true on the same preferences gives true.
        preferences.childName = "Mia"
        preferences.childGender = "Girl"
        assertFalse("a profile saved by a version without onboarding", provider.shouldStartWithOnboarding())
        preferences.hasStartedOnboarding = true
        assertTrue("onboarding left before its end", provider.shouldStartWithOnboarding())
    }

    /**
     * The server stays up for the whole scenario; the inner use closes the activity before the
     * server stops.
     */
    private fun launch(check: (ActivityScenario<MainActivity>) -> Unit) {
        BooksServer().start().use {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitForIdle()
                check(scenario)
            }
        }
    }

    /**
     * onActivity runs the block on the main thread and returns after it, so the captured value is
     * set when read.
     */
    private fun ActivityScenario<MainActivity>.route(): String? {
        var route: String? = null
        onActivity { route = it.navController.currentDestination?.route }
        return route
    }

    private fun ActivityScenario<MainActivity>.orientation(): Int {
        var orientation = 0
        onActivity { orientation = it.requestedOrientation }
        return orientation
    }

    /** The splash works on background threads and hands its result back to the main looper. */
    private fun ActivityScenario<MainActivity>.awaitRouteChange(): String? {
        // At most 200 rounds of 50 ms, about ten seconds. Each round sleeps in real time for the
        // background threads and advances the main looper by the same amount. It returns as soon
        // as the route leaves the splash. After the limit it returns whatever route is current,
        // possibly still the splash's, and the caller's assertion fails on it.
        repeat(200) {
            if (route() != SplashRoute.route) return route()
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.waitForIdle()
        }
        return route()
    }
}
