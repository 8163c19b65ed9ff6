package com.lanleza.little.stories.bedtime.books.kids.domain.utils

import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import java.time.Instant
import java.time.Period
import java.time.ZoneOffset

object SubscriptionTrialUtils {

    enum class SubscriptionStatus {
        NoSubscription,
        ActiveTrial,
        ActivePaid,
    }

    /**
     * [purchases] are the active subscription purchases. One bought within its plan's free trial
     * period (an ISO-8601 period such as "P3D") is a trial; any other is paid. A purchase whose
     * time or plan is unknown counts as paid.
     */
    fun getSubscriptionStatus(products: List<Product>, purchases: List<Purchase>): SubscriptionStatus {
        if (purchases.isEmpty()) return SubscriptionStatus.NoSubscription
        val now = Instant.now()
        val inTrial = purchases.any { purchase ->
            val trial = products.find { it.productId == purchase.productId }?.freeTrialPeriod
                ?.let { runCatching { Period.parse(it) }.getOrNull() }
            val purchaseTime = purchase.purchaseTime
            trial != null && purchaseTime != null &&
                Instant.ofEpochMilli(purchaseTime).atOffset(ZoneOffset.UTC).plus(trial).toInstant().isAfter(now)
        }
        return if (inTrial) SubscriptionStatus.ActiveTrial else SubscriptionStatus.ActivePaid
    }
}
