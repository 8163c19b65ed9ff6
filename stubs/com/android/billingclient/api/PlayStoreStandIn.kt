// Stand-in for the Google Play Store behind the billing client: its catalogue (the app's yearly and monthly
// subscriptions, each a base plan with a free-trial offer), its record of what this device's account has bought,
// and the buyer's choice in the billing sheet. The buyer cancels every flow; only a test's own call
// (payNextPurchase, addPaidPurchase, clear) changes its records. Nothing in the app or the start calls them.
package com.android.billingclient.api

import java.time.Instant
import java.time.Period
import java.time.ZoneOffset
import java.util.UUID

object PlayStoreStandIn {

    private class Offer(val basePlanId: String, val offerId: String?, val trialPeriod: String?, val period: String, val micros: Long)

    private class Item(val productId: String, val title: String, val offers: List<Offer>)

    /** A purchase on the account; tillTime is the end of the period paid (or of the trial), null for one-time. */
    class Record internal constructor(val productType: String, val purchase: Purchase, val tillTime: Long?)

    private const val CURRENCY = "USD"

    private val catalogue = listOf(
        Item(
            "littlestories_subscription_yearly", "Yearly subscription", listOf(
                Offer("littlestories-basic-yearly", null, null, "P1Y", 29_990_000),
                Offer("littlestories-basic-yearly", "free-trial", "P1W", "P1Y", 29_990_000),
            )
        ),
        Item(
            "littlestories_subscription_monthly", "Monthly subscription", listOf(
                Offer("littlestories-basic-monthly", null, null, "P1M", 4_990_000),
                Offer("littlestories-basic-monthly", "free-trial", "P3D", "P1M", 4_990_000),
            )
        ),
    )

    private val records = mutableListOf<Record>()
    private var buyerPays = false

    /** Test hook: the buyer completes and pays the next billing flow instead of cancelling it. */
    @Synchronized
    fun payNextPurchase() {
        buyerPays = true
    }

    /** Test hook: the account already owns [productId] (bought earlier, e.g. on another device). */
    @Synchronized
    fun addPaidPurchase(packageName: String, productId: String, productType: String, tillTime: Long?) =
        record(packageName, productId, productType, tillTime)

    /** Test hook: a fresh account, owning nothing. */
    @Synchronized
    fun clear() {
        records.clear()
        buyerPays = false
    }

    @Synchronized
    fun records(): List<Record> = records.toList()

    /** What the account owns now: one-time purchases, and subscriptions whose period has not ended. */
    @Synchronized
    internal fun purchases(productType: String) = records
        .filter { it.productType == productType && (it.tillTime ?: Long.MAX_VALUE) > System.currentTimeMillis() }
        .map { it.purchase }

    @Synchronized
    internal fun acknowledge(purchaseToken: String) =
        records.find { it.purchase.purchaseToken == purchaseToken }?.also { it.purchase.isAcknowledged = true } != null

    @Synchronized
    internal fun completeFlow(packageName: String, params: BillingFlowParams.ProductDetailsParams): Purchase? {
        if (!buyerPays) return null
        buyerPays = false
        val details = params.productDetails
        val offer = details.subscriptionOfferDetails?.find { it.offerToken == params.offerToken } ?: return null
        val phase = offer.pricingPhases.pricingPhaseList.first()
        val till = Instant.now().atOffset(ZoneOffset.UTC).plus(Period.parse(phase.billingPeriod)).toInstant().toEpochMilli()
        return record(packageName, details.productId, details.productType, till).purchase
    }

    private fun record(packageName: String, productId: String, productType: String, tillTime: Long?): Record {
        val purchase = Purchase(
            listOf(productId), UUID.randomUUID().toString(), "GPA.standin-${records.size + 1}", packageName,
            System.currentTimeMillis(), productType == BillingClient.ProductType.SUBS,
        )
        return Record(productType, purchase, tillTime).also { records += it }
    }

    internal fun productDetails(productId: String, productType: String): ProductDetails? {
        if (productType != BillingClient.ProductType.SUBS) return null
        val item = catalogue.find { it.productId == productId } ?: return null
        return ProductDetails(
            item.productId, productType, item.title, item.title, item.title, null,
            item.offers.map { offer ->
                val price = phase(offer.period, offer.micros, recurrenceMode = 1)
                ProductDetails.SubscriptionOfferDetails(
                    offer.basePlanId, offer.offerId, "${item.productId}:${offer.basePlanId}:${offer.offerId}",
                    listOfNotNull(offer.offerId),
                    ProductDetails.PricingPhases(listOfNotNull(offer.trialPeriod?.let { phase(it, 0, recurrenceMode = 2) }, price)),
                )
            },
        )
    }

    private fun phase(period: String, micros: Long, recurrenceMode: Int) = ProductDetails.PricingPhase(
        if (recurrenceMode == 2) 1 else 0, period,
        if (micros == 0L) "Free" else "$%d.%02d".format(micros / 1_000_000, micros / 10_000 % 100),
        micros, CURRENCY, recurrenceMode,
    )
}
