/*
 * Checks the order of screen events that ScreenEventManager returns across eight book opens for a
 * user without a subscription, and that its subscriber hears the same events.
 */
package com.ixreren.purchases_books

import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEvent
import com.lanleza.little.stories.bedtime.books.kids.domain.screen.ScreenEventManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScreenEventManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anUnpaidUserIsPromptedAfterBookOpens() {
        val preferences = PreferencesManager(context)
        // The first launch is set 5 days back: 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms.
        preferences.firstAppLaunchDate = System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000
        val manager = ScreenEventManager(preferences, startedPaywallManager(context), DebugManager(preferences), context)
        val heard = mutableListOf<ScreenEvent>()
        manager.subscribeToScreenEvents { heard += it }

        val events = (1..8).map { manager.incrementBookOpenCount() }

        val subscription = ScreenEvent.ShowSubscription
        val push = ScreenEvent.RequestPushNotificationPermission
        val crossPromo = ScreenEvent.ShowCrossPromo
        // Open 1 gives ShowSubscription and open 2 gives ShowAppRating. Push, subscription and
        // cross-promo then repeat over opens 3 to 8. The callback list must match the returned
        // values in the same order.
        assertEquals(listOf(subscription, ScreenEvent.ShowAppRating, push, subscription, crossPromo, push, subscription, crossPromo), events)
        assertEquals(events, heard)
    }
}
