package com.lanleza.paywall_impl.ui.tablet

import kotlinx.coroutines.delay

/**
 * Waits a short delay and then invokes [onPurchased].
 */
internal suspend fun notifyPurchasedAfterDelay(onPurchased: () -> Unit) {
  // If cancelled during this delay, onPurchased is never called.
  delay(1200L)
  onPurchased()
}
