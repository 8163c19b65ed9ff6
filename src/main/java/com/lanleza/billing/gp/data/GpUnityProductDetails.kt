package com.lanleza.billing.gp.data

/**
 * Gson writes these property names as the JSON keys of getProductDetailsToJson and getProductInfo.
 */
data class GpUnityProductDetails(
    val productCommonDetails: UnityProductCommonDetails,
    val productOfferDetails: GpUnityProductOfferDetails,
    val subscriptionOfferList: List<GpUnitySubscriptionOfferDetails>,
)

data class GpUnityProductDetailsList(
    val productDetailsList: List<GpUnityProductDetails>,
)
