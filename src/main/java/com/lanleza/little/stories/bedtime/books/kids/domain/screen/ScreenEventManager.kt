/*
 * Chooses which prompt, if any, to show each time a book is opened, and passes it to every
 * registered listener. incrementBookOpenCount first bumps the persisted open count. It then
 * prefers a ready push held in the push stores; otherwise checkForEvents picks at most one of
 * subscription, push permission, app rating or cross promo, in that priority. Cross-promo
 * eligibility depends on subscription status from PaywallManager, on debug overrides, and on
 * preferences that the promo paths write back together with the button-visibility StateFlow. Error
 * messages travel separately through a SharedFlow emitted on an IO scope.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.screen

import android.content.Context
import com.ixreren.purchases_books.purchases.PaywallManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isGoogleTarget
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.managers.TrialEnforceType
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.utils.SubscriptionTrialUtils
import com.lanleza.little.stories.notifications.runtime.PushAssetsCoordinator
import com.lanleza.little.stories.notifications.runtime.PushDownloadRegistry
import com.lanleza.little.stories.notifications.runtime.PushLastReadyStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class ScreenEventManager @Inject constructor(
    private val preferencesManager: PreferencesManager,
    private val paywallManager: PaywallManager,
    private val debugManager: DebugManager,
    @ApplicationContext private val context: Context
) {
    /**
     * Zero marks the date as unset, so the first launch time is recorded once and kept;
     * checkForFreeUser measures elapsed time from it.
     */
    init {
        if (preferencesManager.firstAppLaunchDate == 0L) {
            preferencesManager.firstAppLaunchDate = System.currentTimeMillis()
        }
    }

    companion object {
        /**
         * Subscription prompt on counts 1, 4, 7, 10 and so on.
         */
        private const val SUBSCRIPTION_FIRST_SHOW = 1
        private const val SUBSCRIPTION_INTERVAL = 3

        /**
         * Push-permission request only on counts 3 and 6, never after.
         */
        private const val PUSH_NOTIFICATION_FIRST_SHOW = 3
        private const val PUSH_NOTIFICATION_SECOND_SHOW = 6

        /**
         * Rating on counts 2, 6, 10, 14 and so on, but a higher-priority prompt wins. On a Google
         * target, count 6 goes to push permission and count 10 to subscription, since (10 - 1) % 3
         * == 0.
         */
        private const val APP_RATING_FIRST_SHOW = 2
        private const val APP_RATING_INTERVAL = 4

        /**
         * A free user's first cross promo needs this many elapsed days (minutes in fast mode) and
         * a count of at least three.
         */
        private const val CROSS_PROMO_FREE_USER_DAYS = 4
        private const val CROSS_PROMO_FREE_USER_MIN_BOOKS = 3

        /**
         * Minimum growth of the count since the last automatic cross promo before the next one.
         */
        private const val CROSS_PROMO_PAID_USER_INTERVAL = 5
        private const val CROSS_PROMO_FREE_USER_INTERVAL = 3

        /**
         * Divisors for elapsed time; integer division floors, so 3.9 days counts as 3.
         */
        private const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000L
        private const val MINUTE_IN_MILLIS = 60 * 1000L
    }

    /**
     * Only peeks without clearing, so the same push keeps winning on every open until
     * consumeShownPush runs.
     */
    private fun checkReadyPushFirst(): ScreenEvent? {
        val ready = PushLastReadyStore.peek(context) ?: return null
        return ready.takeIf { PushDownloadRegistry.isReadyAndNotConsumed(context, it.notifId) }
            ?.let { ScreenEvent.ShowPushNotification(it.notifId) }
    }

    /**
     * Once a push has been shown, consuming it and clearing the last-ready record lets later opens
     * fall through to the count-based prompts.
     */
    fun consumeShownPush(notifId: Int) {
        PushAssetsCoordinator.consume(context, notifId)
        PushLastReadyStore.clear(context)
    }


    /**
     * Removal goes through equals, so unsubscribe needs the same function instance that was
     * subscribed.
     */
    private val screenEventListeners = mutableListOf<(ScreenEvent) -> Unit>()

    fun subscribeToScreenEvents(events: (ScreenEvent) -> Unit) {
        screenEventListeners.add(events)
        println("ScreenEventManager: Added listener, total listeners: ${screenEventListeners.size}")
    }

    fun unsubscribeFromScreenEvents(events: (ScreenEvent) -> Unit) {
        screenEventListeners.remove(events)
    }

    /**
     * The count is stored before the check, so the very first open is evaluated as 1 and yields
     * the subscription prompt. Both paths notify listeners themselves and also return the event.
     */
    fun incrementBookOpenCount(): ScreenEvent? {
        val count = preferencesManager.bookOpenCount + 1
        preferencesManager.bookOpenCount = count
        // A ready new-book push goes first, in place of the count's own prompt.
        return checkReadyPushFirst()?.also { sendEvent(it) } ?: checkForEvents(count)
    }

    /**
     * Fires at most once across launches. The flag is persisted before listeners run, and the
     * return value tells the caller whether the rating was dispatched.
     */
    fun triggerRatingOnLastPage(): Boolean {
        return if (!preferencesManager.hasShownRatingOnLastPage) {
            preferencesManager.hasShownRatingOnLastPage = true
            for (listener in screenEventListeners) {
                listener.invoke(ScreenEvent.ShowAppRating)
            }
            true
        } else {
            false
        }
    }

    /**
     * This manual path leaves lastShownCrossPromoClosedCount unchanged, so the gap for the next
     * automatic promo is still measured from the previous automatic one.
     */
    fun showCrossPromo() {
        for (listener in screenEventListeners) {
            listener.invoke(ScreenEvent.ShowCrossPromo)
        }
        preferencesManager.alreadyShownCrossPromo = true
        _crossPromoButtonVisibilityFlow.value = true
    }

    fun sendEvent(event: ScreenEvent) {
        println("ScreenEventManager: Sending event $event to ${screenEventListeners.size} listeners")
        for (listener in screenEventListeners) {
            listener.invoke(event)
        }
    }

    /**
     * The first matching rule wins. For example, count 6 on a Google target: 5 % 3 != 0 rules out
     * subscription, and push permission then matches, which suppresses the rating. On other
     * targets both the push and rating rules are skipped, so only cross promo can still apply.
     */
    private fun checkForEvents(count: Int): ScreenEvent? {
        var screenEvent: ScreenEvent? = null

        // Check subscription (first_show + 3k)
        if (count == SUBSCRIPTION_FIRST_SHOW ||
            (count > SUBSCRIPTION_FIRST_SHOW && (count - SUBSCRIPTION_FIRST_SHOW) % SUBSCRIPTION_INTERVAL == 0)) {
            screenEvent = ScreenEvent.ShowSubscription
        }

        // Check push notification (Google only)
        if (screenEvent == null && (count == PUSH_NOTIFICATION_FIRST_SHOW || count == PUSH_NOTIFICATION_SECOND_SHOW)) {
            if (context.isGoogleTarget()) {
                screenEvent = ScreenEvent.RequestPushNotificationPermission
            }
        }

        // Check app rating (Google only)
        if (context.isGoogleTarget()) {
            if (screenEvent == null && (count == APP_RATING_FIRST_SHOW ||
                        (count > APP_RATING_FIRST_SHOW && (count - APP_RATING_FIRST_SHOW) % APP_RATING_INTERVAL == 0))) {
                screenEvent = ScreenEvent.ShowAppRating
            }
        }

        // Check cross promo
        if (screenEvent == null) {
            if (shouldShowCrossPromo(count)) {
                // The current count is stored as the baseline for the next gap check.
                preferencesManager.alreadyShownCrossPromo = true
                preferencesManager.lastShownCrossPromoClosedCount = count
                _crossPromoButtonVisibilityFlow.value = true
                screenEvent = ScreenEvent.ShowCrossPromo
            }
        }

        screenEvent?.let { event ->
            for (listener in screenEventListeners) {
                listener.invoke(event)
            }
        }

        return screenEvent
    }

    /**
     * Reads the current flow values and does not wait, so purchases that have not loaded yet are
     * judged from whatever the flows hold at that moment.
     */
    private fun shouldShowCrossPromo(closedCount: Int): Boolean {
        val products = paywallManager.subscriptionFlow.value
        val purchases = paywallManager.purchasesSubsInfoFlow.value

        val subscriptionStatus = SubscriptionTrialUtils.getSubscriptionStatus(products, purchases)
        val debugTrialType = debugManager.trialEnforceType

        return when (subscriptionStatus) {
            SubscriptionTrialUtils.SubscriptionStatus.NoSubscription -> {
                checkForFreeUser(closedCount)
            }
            SubscriptionTrialUtils.SubscriptionStatus.ActiveTrial -> {
                handleTrialUserWithDebugOverride(debugTrialType, closedCount)
            }
            SubscriptionTrialUtils.SubscriptionStatus.ActivePaid -> {
                handlePaidUserWithDebugOverride(debugTrialType, closedCount)
            }
        }
    }

    /**
     * Before the first promo, both elapsed time and count gate it. After that, only the gap
     * matters: last shown at 5 and count 8 gives 8 - 5 = 3, which is enough.
     */
    private fun checkForFreeUser(closedBookCount: Int): Boolean {
        if (!preferencesManager.alreadyShownCrossPromo) {
            val firstLaunchDate = preferencesManager.firstAppLaunchDate
            val currentDate = System.currentTimeMillis()

            // Use minutes for debug, days for production
            val elapsedTime = if (debugManager.isCrossPromoFastMode()) {
                (currentDate - firstLaunchDate) / MINUTE_IN_MILLIS
            } else {
                (currentDate - firstLaunchDate) / DAY_IN_MILLIS
            }

            // Both branches use the same number; only the unit of elapsedTime changes with fast
            // mode.
            val requiredTime = if (debugManager.isCrossPromoFastMode()) {
                CROSS_PROMO_FREE_USER_DAYS.toLong() // 4 minutes for debug
            } else {
                CROSS_PROMO_FREE_USER_DAYS.toLong() // 4 days for production
            }

            return elapsedTime >= requiredTime && closedBookCount >= CROSS_PROMO_FREE_USER_MIN_BOOKS
        } else {
            val withGap = closedBookCount - preferencesManager.lastShownCrossPromoClosedCount
            return withGap >= CROSS_PROMO_FREE_USER_INTERVAL
        }
    }

    /**
     * Last shown at 5 means the paid rule first passes at count 10.
     */
    private fun checkForPaidUser(closedBookCount: Int): Boolean {
        val withGap = closedBookCount - preferencesManager.lastShownCrossPromoClosedCount
        return withGap >= CROSS_PROMO_PAID_USER_INTERVAL
    }

    /**
     * Trial users get no cross promo, unless the debug setting EnforceNoTrial makes them follow
     * the paid-user gap.
     */
    private fun handleTrialUserWithDebugOverride(
        debugTrialType: TrialEnforceType,
        closedCount: Int
    ): Boolean {
        return when (debugTrialType) {
            TrialEnforceType.EnforceTrial -> false
            TrialEnforceType.EnforceNoTrial -> checkForPaidUser(closedCount)
            TrialEnforceType.DoNotEnforceTrial -> {
                // No override, use real trial state
                false
            }
        }
    }

    /**
     * Paid users follow the gap rule, unless the debug setting EnforceTrial suppresses the promo
     * as if they were on a trial.
     */
    private fun handlePaidUserWithDebugOverride(
        debugTrialType: TrialEnforceType,
        closedCount: Int
    ): Boolean {
        return when (debugTrialType) {
            TrialEnforceType.EnforceTrial -> false // Treat paid as trial
            TrialEnforceType.EnforceNoTrial -> checkForPaidUser(closedCount)
            TrialEnforceType.DoNotEnforceTrial -> checkForPaidUser(closedCount) // No override, use real paid state
        }
    }

    /**
     * This scope is never cancelled here, so launched jobs live as long as the singleton.
     */
    val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * With no replay or buffer, a message emitted while nothing is collecting is dropped.
     */
    private val _errorEvent = MutableSharedFlow<String>()
    val errorEvent: SharedFlow<String> = _errorEvent

    fun triggerErrorDialog(message: String): Job = scope.launch {
        _errorEvent.emit(message)
    }

    /**
     * Seeded from the stored flag, so the promo button stays visible after a restart once a promo
     * has been shown.
     */
    private val _crossPromoButtonVisibilityFlow =
        MutableStateFlow<Boolean>(preferencesManager.alreadyShownCrossPromo)
    val crossPromoButtonVisibilityFlow: StateFlow<Boolean> =
        _crossPromoButtonVisibilityFlow.asStateFlow()
}
