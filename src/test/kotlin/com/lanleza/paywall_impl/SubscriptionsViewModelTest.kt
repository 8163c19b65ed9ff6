/*
 * Checks SubscriptionsViewModel against a started PaywallManager and the billing client's
 * PlayStoreStandIn, which freshOnlineStore resets before each test. paywall() builds the manager
 * and the view model from its generated factory. buy() starts collecting view actions and waits
 * for the plans to load. It then confirms the PIN dialog for a purchase with a new activity and
 * waits for loading to begin. The tests read the price buttons and trial texts. An unpaid purchase
 * must leave no action and no subscription, while a paid one reports success, activates the
 * subscription and records the yearly product.
 */
package com.lanleza.paywall_impl

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import com.android.billingclient.api.PlayStoreStandIn
import com.ixreren.purchases_books.analyticsTracker
import com.ixreren.purchases_books.freshOnlineStore
import com.ixreren.purchases_books.purchases.PaywallManager
import com.ixreren.purchases_books.startedPaywallManager
import com.ixreren.purchases_books.waitUntil
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ResourceProvider
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.PeopleTriedCountManager
import com.lanleza.logger_impl.LoggerImpl
import com.lanleza.logger_impl.SessionLoggerServiceImpl
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel
import com.lanleza.paywall_impl.ui.viewmodel.SubscriptionsViewModel_Factory
import com.lanleza.paywall_impl.ui.viewmodel.model.PinProtectionState
import com.lanleza.paywall_impl.ui.viewmodel.model.SubsButtonModel
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenAction
import com.lanleza.paywall_impl.ui.viewmodel.model.SubscriptionsScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain Application: LittleStoriesApp's start would hold the billing client with a PaywallManager of its own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionsViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun freshStore() = freshOnlineStore(context)

    @Test
    fun thePaywallListsMonthlyAndYearlyPlansWithPriceAndTrial() {
        val (_, model) = paywall()
        // The plans load asynchronously; the yearly button appearing marks the state as ready.
        waitUntil { model.viewStates().value?.yearsButton != null }
        val state = model.viewStates().value!!

        assertEquals(SubsButtonModel("$4.99", null, null), state.monthsButton)
        // The crossed-out price is twelve monthly prices, 12 × 4.99 = 59.88. Since 29.99 / 59.88
        // is about 0.501, the saving is near 49.9%, yet the label reads -49%, so the percentage is
        // cut down rather than rounded up.
        assertEquals(SubsButtonModel("$29.99", "$59.88", "-49%"), state.yearsButton)
        // The monthly plan has a three-day trial with its own string, and the yearly plan a
        // one-week trial.
        assertEquals(R.string.subscription_freeFewTrialDays to 3, state.monthsTrialText to state.monthsTrialCount)
        assertEquals(R.string.subscription_freeOneTrialWeek to 1, state.yearsTrialText to state.yearsTrialCount)
    }

    @Test
    fun aPurchaseTheBuyerCancelsLeavesTheUserUnpaid() {
        val (manager, model) = paywall()
        // No payNextPurchase call comes first, so the purchase stays unpaid; the test waits for
        // loading to end rather than for an action.
        val actions = buy(model)
        waitUntil { model.viewStates().value?.isLoading == false }

        assertEquals(emptyList<SubscriptionsScreenAction>(), actions)
        assertFalse(manager.paywallStatusFlow.value.isSubscriptionActive)
    }

    @Test
    fun aPaidPurchaseUnlocksTheSubscriptionAndClosesThePaywall() {
        val (manager, model) = paywall()
        // Marks the next purchase as paid before buy starts it.
        PlayStoreStandIn.payNextPurchase()
        val actions = buy(model)
        waitUntil { actions.isNotEmpty() }

        assertEquals(listOf(SubscriptionsScreenAction.SuccessBackNavigation(purchaseSuccessful = true)), actions)
        assertTrue(manager.paywallStatusFlow.value.isSubscriptionActive)
        // The recorded purchase is the yearly product, the plan that buy confirms.
        assertEquals(listOf("littlestories_subscription_yearly"), manager.purchasesSubsInfoFlow.value.map { it.productId })
    }

    /**
     * Each call makes a new PaywallManager through startedPaywallManager. The view model gets the
     * same manager, so the test can read its status flows.
     */
    private fun paywall(): Pair<PaywallManager, SubscriptionsViewModel> {
        val manager = startedPaywallManager(context)
        val preferences = PreferencesManager(context)
        val sessionLogger = SessionLoggerServiceImpl(context)
        return manager to SubscriptionsViewModel_Factory.newInstance(
            manager, PeopleTriedCountManager(preferences), ResourceProvider(context), sessionLogger, LoggerImpl(sessionLogger),
            preferences, DebugManager(preferences), analyticsTracker(context), context,
        )
    }

    /** The parent confirms the PIN dialog of the yearly plan's purchase. */
    private fun buy(model: SubscriptionsViewModel): List<SubscriptionsScreenAction> {
        val actions = mutableListOf<SubscriptionsScreenAction>()
        // Collection starts on the main dispatcher before the purchase, so no action is missed.
        // The returned list is the one this collector keeps filling, which is why callers wait on
        // it afterwards.
        CoroutineScope(Dispatchers.Main).launch { model.viewActions().collect { actions += it } }
        waitUntil { model.viewStates().value?.yearsButton != null }
        // An activity set up through Robolectric's lifecycle, passed in the event as the activity
        // the purchase is started with.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        model.obtainEvent(SubscriptionsScreenEvent.OnPinProtectionPositiveClicked(activity, PinProtectionState.PURCHASE))
        // Returns once loading has begun, so the purchase is under way when the caller starts
        // waiting.
        waitUntil { model.viewStates().value?.isLoading == true }
        return actions
    }
}
