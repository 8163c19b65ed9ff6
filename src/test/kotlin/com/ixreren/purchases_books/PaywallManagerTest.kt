/*
 * Runs PaywallManager under Robolectric against the PlayStoreStandIn store and a local
 * ValidationServer, checking restore, server validation of both product types and the offline
 * launch limit. Each test starts from an emptied store, a reset billing client and an online
 * network. Each builds its managers through startedPaywallManager, which returns only after the
 * plans have loaded.
 */
package com.ixreren.purchases_books

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.PlayStoreStandIn
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.purchases.api.BillingStatus
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import validationserver.ValidationServer

// A plain Application: LittleStoriesApp's start would hold the billing client with a PaywallManager of its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaywallManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ValidationServer()

    @Before
    fun start() {
        // The store and billing client are reset before the server starts, so no purchase or
        // client from an earlier test reaches this one.
        freshOnlineStore(context)
        server.start()
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun restoreFindingNothingFails() {
        val manager = startedPaywallManager(context)
        val restored = restore(manager)
        // With an empty store, restore reports failure with NoSuchElementException instead of an
        // empty list, and the subscription flag stays off.
        assertTrue(restored.exceptionOrNull() is NoSuchElementException)
        assertFalse(manager.paywallStatusFlow.value.isSubscriptionActive)
    }

    @Test
    fun oneTimeAndSubscriptionPurchasesAreValidatedByTheServer() {
        // 30 days in milliseconds is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000. That is above
        // Int.MAX_VALUE, so the Long literal is needed.
        val inAMonth = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000
        PlayStoreStandIn.addPaidPurchase(context.packageName, "com.lanleza.ls.bundle_re_fr_un", ProductType.INAPP, null)
        PlayStoreStandIn.addPaidPurchase(context.packageName, "littlestories_subscription_monthly", ProductType.SUBS, inAMonth)
        val manager = startedPaywallManager(context)

        assertEquals(2, restore(manager).getOrThrow().size)
        val status = manager.paywallStatusFlow.value
        assertTrue(status.isSubscriptionActive)
        // The status must list the bought bundle and also com.lanleza.ls.star, which this test
        // never adds to the store.
        assertTrue(status.userAvailableProducts.containsAll(listOf("com.lanleza.ls.bundle_re_fr_un", "com.lanleza.ls.star")))
    }

    @Test
    fun offlineTheValidatedSubscriptionLastsFiveLaunches() {
        // An expiry 60,000,000 ms ahead, about 16.7 hours, keeps the yearly subscription valid for
        // the whole test. This first manager starts online.
        PlayStoreStandIn.addPaidPurchase(context.packageName, "littlestories_subscription_yearly", ProductType.SUBS, System.currentTimeMillis() + 60_000_000)
        startedPaywallManager(context)
        Thread.sleep(500) // the purchases list is stored in the background
        // From here on the device reports no active network, so every later start runs offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        repeat(5) { assertTrue(startedPaywallManager(context).paywallStatusFlow.value.isSubscriptionActive) }
        val sixth = startedPaywallManager(context)
        assertEquals(BillingStatus.FAILED(isOfflineLimitReached = true), sixth.paywallStatusFlow.value.billingStatus)
        assertFalse(sixth.paywallStatusFlow.value.isSubscriptionActive)
    }

    private fun restore(manager: PaywallManager): Result<List<Purchase>> {
        var restored: Result<List<Purchase>>? = null
        // restorePurchases runs on an IO coroutine while waitUntil pumps the main looper. The !!
        // below holds because waitUntil returns only once restored is set and throws on timeout.
        CoroutineScope(Dispatchers.IO).launch { manager.restorePurchases { restored = it } }
        waitUntil { restored != null }
        return restored!!
    }
}
