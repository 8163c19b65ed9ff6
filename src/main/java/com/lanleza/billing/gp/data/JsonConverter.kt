/*
 * Turns Play Billing product details, purchase history and purchases into JSON strings with Gson.
 * Each function first copies the library objects field by field into this package's data classes
 * and then serializes those copies, so the JSON shape follows the data classes rather than the
 * library types. Product details always produce a wrapped JSON object. The history and purchase
 * converters return an empty string when there is nothing to convert. No state is shared, so the
 * functions can be called in any order.
 */
package com.lanleza.billing.gp.data

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.gson.Gson

fun convertProductDetailsListToJson(productDetailsList: List<ProductDetails>): String {
    // Each step builds a new list with +. An empty input still yields a wrapper around an empty
    // list, not an empty string.
    val gpUnityProductDetailsList = productDetailsList.fold(emptyList<GpUnityProductDetails>()) { acc, productDetails ->
        convertProductDetailsToUnityProductDetails(productDetails).let { acc + it }
    }
    return Gson().toJson(GpUnityProductDetailsList(gpUnityProductDetailsList))
}

fun convertProductDetailsToUnityProductDetails(productDetails: ProductDetails): GpUnityProductDetails {
    // This is null when the product has no one-time offer, and gpUnityProductOfferDetailsEmpty
    // takes its place below.
    val oneTimeOffers = productDetails.oneTimePurchaseOfferDetails?.let {
        GpUnityProductOfferDetails(
            formattedPrice = it.formattedPrice,
            priceAmountMicros = it.priceAmountMicros,
            priceCurrencyCode = it.priceCurrencyCode
        )
    }
    val subscriptionOfferList = mutableListOf<GpUnitySubscriptionOfferDetails>().apply {
        // A null subscriptionOfferDetails leaves the list empty rather than null, so one-time
        // products serialize with no subscription offers.
        productDetails.subscriptionOfferDetails?.forEach { offer ->
            val pricingPhases = offer.pricingPhases.pricingPhaseList.fold(
                mutableListOf<GpUnityPricingPhase>()
            ) { acc, pricingPhase ->
                acc.add(
                    GpUnityPricingPhase(
                        billingCycleCount = pricingPhase.billingCycleCount,
                        billingPeriod = pricingPhase.billingPeriod,
                        formattedPrice = pricingPhase.formattedPrice,
                        priceAmountMicros = pricingPhase.priceAmountMicros,
                        priceCurrencyCode = pricingPhase.priceCurrencyCode,
                        recurrenceMode = pricingPhase.recurrenceMode
                    )
                )
                // The fold must return the accumulator, or the phases added so far would be lost;
                // the phases keep the library's order.
                acc
            }
            add(
                GpUnitySubscriptionOfferDetails(
                    basePlanId = offer.basePlanId,
                    offerId = offer.offerId.toString(),
                    offerToken = offer.offerToken,
                    offerTags = offer.offerTags,
                    unityPricingPhases = pricingPhases
                )
            )
        }
    }
    val commonDetails = UnityProductCommonDetails(
        name = productDetails.name,
        productId = productDetails.productId,
        productType = productDetails.productType,
        title = productDetails.title,
        description = productDetails.description,
    )
    return GpUnityProductDetails(
        productCommonDetails = commonDetails,
        productOfferDetails = oneTimeOffers ?: gpUnityProductOfferDetailsEmpty,
        subscriptionOfferList = subscriptionOfferList.toList()
    )
}

fun convertPurchasesHistoryToJson(purchaseHistoryRecord: List<PurchaseHistoryRecord>): String {
    val purchaseHistoryRecordList = mutableListOf<GpUnityPurchaseHistoryRecord>().apply {
        purchaseHistoryRecord.forEach {
            val gpUnityPurchaseHistoryRecord = GpUnityPurchaseHistoryRecord(
                developerPayload = it.developerPayload,
                products = it.products,
                purchaseTime = it.purchaseTime,
                quantity = it.quantity,
                originalJson = it.originalJson
            )
            add(gpUnityPurchaseHistoryRecord)
        }
    }
    // With no records the result is an empty string, not "[]"; otherwise the result is a bare JSON
    // array with no wrapper object.
    return if (purchaseHistoryRecordList.isEmpty()) ""
    else Gson().toJson(purchaseHistoryRecordList)
}

fun convertPurchasesListToJson(purchasesList: List<Purchase>?): String {
    val listPurchase = mutableListOf<GpUnityPurchase>().apply {
        // A null list is handled like an empty one.
        purchasesList?.forEach {
            add(
                GpUnityPurchase(
                    developerPayload = it.developerPayload,
                    orderId = it.orderId.toString(),
                    packageName = it.packageName,
                    products = it.products,
                    purchaseState = it.purchaseState,
                    purchaseTime = it.purchaseTime,
                    quantity = it.quantity,
                    isAcknowledged = it.isAcknowledged,
                    isAutoRenewing = it.isAutoRenewing
                )
            )
        }
    }
    // Empty or null input gives an empty string; otherwise the list is wrapped in
    // GpUnityListPurchase before it is serialized.
    return if (listPurchase.isEmpty()) ""
    else Gson().toJson(GpUnityListPurchase(listPurchase.toList()))
}
