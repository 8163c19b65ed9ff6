/*
 * Test helpers that build the billing and analytics objects by hand from factory classes and
 * module methods, instead of through the app's component. freshOnlineStore must run before
 * startedPaywallManager, so the manager meets an empty store, a reset billing client and an online
 * network. waitUntil is how both the helpers and the tests wait for work posted to the main looper
 * or to background threads.
 */
package com.ixreren.purchases_books

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.android.billingclient.api.PlayStoreStandIn
import com.ixreren.purchases_books.model.SubscriptionPlansState
import com.ixreren.purchases_books.network.NetworkConnectivityMonitor
import com.ixreren.purchases_books.purchases.FakeProductManager
import com.ixreren.purchases_books.purchases.PaywallManager
import com.ixreren.purchases_books.purchases.PaywallManager_Factory
import com.ixreren.purchases_books.store.GoogleStoreSubscriptionIds_Factory
import com.lanleza.billing.gp.BillingClientLifeCycle
import com.lanleza.little.stories.bedtime.books.kids.analytics.data.analytics.FirebaseAnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.AnalyticsTracker
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.impl.di.LocaleModule_ProvideAppLocaleManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.CrashlyticsInstallationIdListener
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_AnalyticsTrackerFactory
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_AppActivityManagerFactory
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_DeferredSwiftAnalyticsFactory
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FcmTokenProviderFactory
import com.lanleza.little.stories.bedtime.books.kids.di.AbTestDiModule_FirebaseAnalyticsFactory
import com.lanleza.little.stories.bedtime.books.kids.di.InstallationIdListenersModule_InstallationIdChangesListenersFactory
import com.lanleza.little.stories.bedtime.books.kids.ui.debug.DebugInstallationIdHolder
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** A fresh store account and billing client, on a network that reaches the internet. */
fun freshOnlineStore(context: Context) {
    PlayStoreStandIn.clear()
    // Clears the private static INSTANCE field by reflection, with null as the receiver because
    // the field is static, so the instance left by an earlier test is dropped.
    BillingClientLifeCycle::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    // Marks the current active network as having the INTERNET capability.
    shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
        shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    })
}

/** PaywallManager with the bindings the generated component gives it, once it has started. */
fun startedPaywallManager(context: Context): PaywallManager {
    // One SessionLoggerServiceImpl backs both the manager's session logger and LoggerImpl, so
    // their output goes through the same instance.
    val sessionLogger = SessionLoggerServiceImpl(context)
    val manager = PaywallManager_Factory.newInstance(
        context, DebugManager(PreferencesManager(context)), FakeProductManager(context), NetworkConnectivityMonitor(context),
        sessionLogger, LoggerImpl(sessionLogger), GoogleStoreSubscriptionIds_Factory.newInstance(context),
    )
    // Returns only after subscriptionPlansFlow has left Loading, which the tests treat as a
    // finished start.
    waitUntil { manager.subscriptionPlansFlow.value != SubscriptionPlansState.Loading }
    return manager
}

/**
 * Assembles an AnalyticsTracker the same way AnalyticsTrackerTest does, but through the factory
 * classes rather than the module objects.
 */
fun analyticsTracker(context: Context): AnalyticsTracker {
    val logger = LoggerImpl(SessionLoggerServiceImpl(context))
    val swiftAnalytics = AbTestDiModule_DeferredSwiftAnalyticsFactory.deferredSwiftAnalytics(
        context, LocaleModule_ProvideAppLocaleManagerFactory.provideAppLocaleManager(context, logger),
        AbTestDiModule_FcmTokenProviderFactory.fcmTokenProvider(), AbTestDiModule_AppActivityManagerFactory.appActivityManager(logger),
        InstallationIdListenersModule_InstallationIdChangesListenersFactory.installationIdChangesListeners(
            CrashlyticsInstallationIdListener(), DebugInstallationIdHolder(),
        ),
        logger,
    )
    return AbTestDiModule_AnalyticsTrackerFactory.analyticsTracker(
        FirebaseAnalyticsTracker(AbTestDiModule_FirebaseAnalyticsFactory.firebaseAnalytics(context)), swiftAnalytics,
    )
}

/** Runs the main looper until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    // The deadline is 10,000 ms after the call. The condition is tested before the deadline, so
    // one that is already true returns at once. One still false after ten seconds fails with
    // IllegalStateException "timed out".
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Running the main looper's queued tasks lets callbacks posted there run, and the 10 ms
        // sleep gives background threads time. At most about 1,000 rounds fit before the deadline.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
