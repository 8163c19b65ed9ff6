package com.ixreren.purchases_books

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.PlayStoreStandIn
import com.ixreren.purchases_books.model.SubscriptionPlansState
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.billing.gp.BillingClientLifeCycle
import com.lanleza.little.stories.bedtime.books.purchases.api.BillingStatus
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseErrorResultType
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import validationserver.ValidationServer

@RunWith(RobolectricTestRunner::class)
class PaywallManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ValidationServer()
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
    private val connectivity = shadowOf(connectivityManager)

    @Before
    fun freshStore() {
        PlayStoreStandIn.clear()
        BillingClientLifeCycle::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        server.start()
        connectivity.setNetworkCapabilities(connectivityManager.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun aPurchaseCancelledInTheStoreLeavesTheUserUnpaid() {
        val manager = startedPaywallManager()
        val result = purchase(manager)
        assertEquals(PurchaseErrorResultType.CANCELED, (result.exceptionOrNull() as PurchaseException).type)
        assertFalse(manager.paywallStatusFlow.value.isSubscriptionActive)
    }

    @Test
    fun aPaidPurchaseUnlocksTheSubscription() {
        val manager = startedPaywallManager()
        PlayStoreStandIn.payNextPurchase()
        assertTrue(purchase(manager).isSuccess)
        waitUntil { manager.paywallStatusFlow.value.isSubscriptionActive }
        assertEquals(listOf("littlestories_subscription_yearly"), manager.purchasesSubsInfoFlow.value.map { it.productId })
    }

    @Test
    fun restoreFindingNothingFails() {
        val manager = startedPaywallManager()
        var restored: Result<List<Purchase>>? = null
        CoroutineScope(Dispatchers.IO).launch { manager.restorePurchases { restored = it } }
        waitUntil { restored != null }
        assertTrue(restored!!.exceptionOrNull() is NoSuchElementException)
        assertFalse(manager.paywallStatusFlow.value.isSubscriptionActive)
    }

    @Test
    fun oneTimeAndSubscriptionPurchasesAreValidatedByTheServer() {
        val inAMonth = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000
        PlayStoreStandIn.addPaidPurchase(context.packageName, "com.lanleza.ls.bundle_re_fr_un", ProductType.INAPP, null)
        PlayStoreStandIn.addPaidPurchase(context.packageName, "littlestories_subscription_monthly", ProductType.SUBS, inAMonth)
        val manager = startedPaywallManager()
        var restored: Result<List<Purchase>>? = null
        CoroutineScope(Dispatchers.IO).launch { manager.restorePurchases { restored = it } }
        waitUntil { restored != null }

        assertEquals(2, restored!!.getOrThrow().size)
        val status = manager.paywallStatusFlow.value
        assertTrue(status.isSubscriptionActive)
        assertTrue(status.userAvailableProducts.containsAll(listOf("com.lanleza.ls.bundle_re_fr_un", "com.lanleza.ls.star")))
    }

    @Test
    fun offlineTheValidatedSubscriptionLastsFiveLaunches() {
        PlayStoreStandIn.addPaidPurchase(context.packageName, "littlestories_subscription_yearly", ProductType.SUBS, System.currentTimeMillis() + 60_000_000)
        startedPaywallManager()
        Thread.sleep(500) // the purchases list is stored in the background
        connectivity.setActiveNetworkInfo(null)

        repeat(5) { assertTrue(startedPaywallManager().paywallStatusFlow.value.isSubscriptionActive) }
        val sixth = startedPaywallManager()
        assertEquals(BillingStatus.FAILED(isOfflineLimitReached = true), sixth.paywallStatusFlow.value.billingStatus)
        assertFalse(sixth.paywallStatusFlow.value.isSubscriptionActive)
    }

    private fun startedPaywallManager(): PaywallManager {
        val manager = paywallManager(context)
        waitUntil { manager.subscriptionPlansFlow.value != SubscriptionPlansState.Loading }
        return manager
    }

    private fun purchase(manager: PaywallManager): Result<Unit> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val results = mutableListOf<Result<Unit>>()
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) { manager.purchaseResultFlow.collect { results += it } }
        CoroutineScope(Dispatchers.Main).launch { manager.purchase(SubscriptionTerm.YEARLY, activity) }
        waitUntil { results.isNotEmpty() }
        return results.single()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
