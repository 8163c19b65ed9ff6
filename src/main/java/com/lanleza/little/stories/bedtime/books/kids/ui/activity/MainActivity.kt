/*
 * Hosts every screen in one Compose navigation graph that starts at the splash. Once the splash
 * picks onboarding or the library, that destination replaces the splash on the back stack. Field
 * injection finishes inside super.onCreate, so onCreate can use the injected objects right after
 * that call. ScreenEventManager's events reach a listener that only queues them in an unbounded
 * channel. AppNavHost's effect drains that channel and acts on each event through onScreenEvent,
 * so an event sent before the NavHost exists waits instead of touching an unset navController.
 * Each destination change after the splash also requests a new orientation from OrientationPolicy.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.openUrlInSeparateBrowser
import com.lanleza.little.stories.bedtime.books.kids.core.managers.BlurStateManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenProtectionManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.ScreenResolutionManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashReporter
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.data.audio.ActivityPermissionManager
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import com.lanleza.little.stories.bedtime.books.kids.navigation.AppRoutes
import com.lanleza.little.stories.bedtime.books.kids.navigation.CrossPromoRoute
import com.lanleza.little.stories.bedtime.books.kids.navigation.LibraryRoute
import com.lanleza.little.stories.bedtime.books.kids.navigation.SplashRoute
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.SplashScreen
import com.lanleza.little.stories.bedtime.books.kids.splash.splash_impl.viewmodel.SplashDestination
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.orientation.OrientationPolicy
import com.lanleza.little.stories.bedtime.books.kids.ui.activity.viewmodel.MainActivityViewModel
import com.lanleza.little.stories.bedtime.books.kids.ui.book.BookScreen
import com.lanleza.little.stories.bedtime.books.kids.ui.crosspromo.CrossPromoScreen
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugScreen
import com.lanleza.little.stories.bedtime.books.kids.ui.languagepicker.LanguagePickerScreen
import com.lanleza.little.stories.bedtime.books.kids.ui.library.LibraryScreen
import com.lanleza.little.stories.bedtime.books.kids.ui.notificationbook.NewNotificationBookScreen
import com.lanleza.little.stories.bedtime.books.kids.ui.settings.SettingsScreen
import com.lanleza.little.stories.bedtime.books.kids.uikit.dialog.ErrorDialog
import com.lanleza.little.stories.bedtime.books.kids.utils.SubscriptionInfoChecker
import com.lanleza.onboarding_interface.OnboardingNavigator
import com.lanleza.paywall_interface.PaywallNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The app's one activity: the splash, onboarding, the library and the screens they open live in
 * one NavHost. The prompts ScreenEventManager sends (paywall, rating, push permission, cross-promo,
 * new-book notification, error) are acted on here.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var appLocaleManager: AppLocaleManager

    @Inject
    lateinit var screenResolutionManager: ScreenResolutionManager

    @Inject
    lateinit var subscriptionInfoChecker: SubscriptionInfoChecker

    @Inject
    lateinit var screenEventManager: ScreenEventManager

    @Inject
    lateinit var activityPermissionManager: ActivityPermissionManager

    @Inject
    lateinit var paywallManager: PaywallManager

    @Inject
    lateinit var blurStateManager: BlurStateManager

    @Inject
    lateinit var screenProtectionManager: ScreenProtectionManager

    @Inject
    lateinit var onboardingNavigator: OnboardingNavigator

    @Inject
    lateinit var paywallNavigator: PaywallNavigator

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var debugManager: DebugManager

    @Inject
    lateinit var orientationPolicy: OrientationPolicy

    @Inject
    lateinit var crashReporter: CrashReporter

    /** The app's navigation; set when the content is composed. */
    lateinit var navController: NavHostController
        /**
         * Only AppNavHost assigns it. Because it is lateinit, a read before the first composition
         * throws.
         */
        private set

    /**
     * trySend fails only on a full or closed channel. This channel has no limit and is never
     * closed here, so events are kept until the collector in AppNavHost takes them.
     */
    private val screenEvents = Channel<ScreenEvent>(Channel.UNLIMITED)
    /**
     * It is kept as one instance so that onDestroy hands back the very listener that onCreate
     * subscribed.
     */
    private val screenEventListener: (ScreenEvent) -> Unit = { screenEvents.trySend(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the window and the content built from here on
        // use it.
        setTheme(R.style.Theme_LittleStories)
        super.onCreate(savedInstanceState)
        // The orientation is set only on a first creation. A recreated activity is not pushed back
        // to the start's orientation; the destination listener covers each later screen.
        if (savedInstanceState == null) requestedOrientation = orientationPolicy.initialOrientation()
        // Built here, so that narration stops when the activity finishes for good.
        ViewModelProvider(this)[MainActivityViewModel::class.java]
        activityPermissionManager.register(this)
        // The subscription is made before setContent, so events sent while the first composition
        // is still building are queued in screenEvents rather than lost.
        screenEventManager.subscribeToScreenEvents(screenEventListener)
        setContent {
            MaterialTheme {
                AppNavHost()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        paywallManager.cancelStalePurchaseIfNeeded()
    }

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy means the manager stops feeding this activity's
        // channel once the activity is gone.
        screenEventManager.unsubscribeFromScreenEvents(screenEventListener)
        super.onDestroy()
    }

    @Composable
    private fun AppNavHost() {
        // Assigning the field during composition makes the controller reachable from openLibrary
        // and onScreenEvent, which run outside Compose.
        navController = rememberNavController()
        var errorMessage by remember { mutableStateOf<String?>(null) }

        // The effect is keyed on the controller. The listener and both collectors are therefore
        // set up once per controller and cancelled when this composition leaves.
        LaunchedEffect(navController) {
            navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.route != SplashRoute.route) {
                    requestedOrientation = orientationPolicy.orientationFor(destination.route == onboardingNavigator.route)
                }
            }
            // This collect runs in its own coroutine so it can run alongside the channel collect
            // below, which suspends this effect for as long as the effect lives.
            launch { screenEventManager.errorEvent.collect { errorMessage = it } }
            // Events are handled one at a time in arrival order, including any queued before this
            // effect started.
            screenEvents.receiveAsFlow().collect { onScreenEvent(it) }
        }

        NavHost(navController = navController, startDestination = SplashRoute.route) {
            composable(SplashRoute.route) {
                SplashScreen { destination ->
                    if (destination == SplashDestination.ONBOARDING) {
                        // popUpTo with inclusive removes the splash from the back stack, so Back
                        // from onboarding leaves the app instead of showing the splash again.
                        navController.navigate(onboardingNavigator.route) { popUpTo(SplashRoute.route) { inclusive = true } }
                    } else {
                        openLibrary(from = SplashRoute.route)
                    }
                }
            }
            // Onboarding ends in the library, with the paywall on top of it when it asks for one.
            onboardingNavigator.registerGraph(
                this,
                onSubscriptions = {
                    openLibrary(from = onboardingNavigator.route)
                    navController.navigate(paywallNavigator.route)
                },
                onComplete = { openLibrary(from = onboardingNavigator.route) },
                onSettings = { navController.navigate(AppRoutes.Settings.route) }
            )
            // Closing the paywall pops it and reveals what lay beneath: the library after
            // onboarding, or the screen that was current when ShowSubscription arrived.
            paywallNavigator.registerGraph(this) { navController.popBackStack() }
            composable(LibraryRoute.route) {
                LibraryScreen(
                    onOpenBook = { navController.navigate("${AppRoutes.Book.route}/$it") },
                    onOpenSettings = { navController.navigate(AppRoutes.Settings.route) }
                )
            }
            composable(CrossPromoRoute.route) { CrossPromoScreen { navController.popBackStack() } }
            // The book id is a required path segment of this route, and the destination reads it
            // back by the same BOOK_ID key.
            composable(
                "${AppRoutes.Book.route}/{$BOOK_ID}",
                arguments = listOf(navArgument(BOOK_ID) { type = NavType.StringType })
            ) { BookScreen(it.arguments!!.getString(BOOK_ID)!!) { navController.popBackStack() } }
            // onScreenEvent builds this route from event.notifId. The argument is declared as an
            // Int, so a segment that is not a number does not match the route.
            composable(
                "${AppRoutes.NewBookNotification.route}/{$NOTIF_ID}",
                arguments = listOf(navArgument(NOTIF_ID) { type = NavType.IntType })
            ) {
                // The new book is found in the library: closing goes back there, past the book whose opening brought it.
                NewNotificationBookScreen(it.arguments!!.getInt(NOTIF_ID)) {
                    // popBackStack to the library returns false when the library is not on the
                    // back stack. In that case only this screen is popped.
                    if (!navController.popBackStack(LibraryRoute.route, inclusive = false)) navController.popBackStack()
                }
            }
            composable(AppRoutes.Settings.route) {
                SettingsScreen(
                    onBack = { navController.popBackStack() },
                    onOpenLanguagePicker = { navController.navigate(AppRoutes.LanguagePicker.route) },
                    onOpenDebug = { navController.navigate(AppRoutes.Debug.route) }
                )
            }
            composable(AppRoutes.LanguagePicker.route) { LanguagePickerScreen { navController.popBackStack() } }
            composable(AppRoutes.Debug.route) { DebugScreen { navController.popBackStack() } }
        }

        // The screen behind the dialog blurs.
        LaunchedEffect(errorMessage) { blurStateManager.setBlurred(errorMessage != null) }
        // Dismissing clears the message. That also lifts the blur through the effect keyed on
        // errorMessage.
        errorMessage?.let { ErrorDialog(it) { errorMessage = null } }
    }

    /** Opens the library in place of [from]. */
    private fun openLibrary(from: String) {
        // With inclusive set, popUpTo takes from off the back stack as well, so Back from the
        // library does not return to the splash or to onboarding.
        navController.navigate(LibraryRoute.route) { popUpTo(from) { inclusive = true } }
    }

    private fun onScreenEvent(event: ScreenEvent) {
        when (event) {
            // This runs on the collector in AppNavHost's effect, which starts only after
            // navController has been assigned.
            ScreenEvent.ShowSubscription -> navController.navigate(paywallNavigator.route)
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU). On older
            // versions the event does nothing, and isPushGranted is left unchanged.
            ScreenEvent.RequestPushNotificationPermission -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The answer is awaited in lifecycleScope, so a pending request does not hold up
                // later screen events. The request is cancelled with the activity.
                lifecycleScope.launch {
                    preferencesManager.isPushGranted =
                        activityPermissionManager.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            // The store link names this app's own package. If nothing can open it, the lambda
            // receives the error and logs it as handled.
            ScreenEvent.ShowAppRating -> openUrlInSeparateBrowser("market://details?id=$packageName".toUri()) {
                crashReporter.logHandledException(TAG, it, "No store app for the rating")
            }
            ScreenEvent.ShowCrossPromo -> navController.navigate(CrossPromoRoute.route)
            is ScreenEvent.ShowPushNotification -> {
                // The notification screen is navigated to first. Only then is the notification
                // reported to the manager as shown.
                navController.navigate("${AppRoutes.NewBookNotification.route}/${event.notifId}")
                screenEventManager.consumeShownPush(event.notifId)
            }
        }
    }

    private companion object {
        /**
         * TAG labels handled exceptions. NOTIF_ID and BOOK_ID are the route argument keys, used
         * both in the route templates and when the destinations read them back.
         */
        const val TAG = "MainActivity"
        const val NOTIF_ID = "notifId"
        const val BOOK_ID = "bookId"
    }
}
