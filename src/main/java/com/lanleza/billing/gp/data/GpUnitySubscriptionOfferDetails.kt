/*
 * Holds one subscription offer and its pricing phases, ready for Gson serialization.
 */
package com.lanleza.billing.gp.data

data class GpUnitySubscriptionOfferDetails(
    val basePlanId: String,
    val offerId: String,
    val offerToken: String,
    val offerTags: List<String>?,
    val unityPricingPhases: List<GpUnityPricingPhase>?,
)
