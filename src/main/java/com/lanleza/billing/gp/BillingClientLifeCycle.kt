/*
 * Wraps the Play Billing client in one process-wide instance whose results are forwarded to a
 * registered GpUnityBillingCallback. Connecting is driven by network events and registerCallback,
 * and the setup result is stored in billingResponseCode. The purchase, product-details, purchases
 * and history calls all check that code before doing anything. Each query sends separate in-app
 * and subscription requests. Their listeners merge results into six in-memory lists on a coroutine
 * scope and then notify the callback. The JSON getters, getProductInfo, purchase and
 * isProductPurchased read only those lists, so product details must be queried before a purchase
 * can start.
 */
package com.lanleza.billing.gp

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanleza.billing.gp.data.convertProductDetailsListToJson
import com.lanleza.billing.gp.data.convertProductDetailsToUnityProductDetails
import com.lanleza.billing.gp.data.convertPurchasesHistoryToJson
import com.lanleza.billing.gp.data.convertPurchasesListToJson
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The default scope uses a SupervisorJob, so a failed cache-add coroutine does not cancel the
 * scope for later ones. Dispatchers.Default runs those list mutations on background worker
 * threads.
 */
class BillingClientLifeCycle private constructor(
    applicationContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
): GpNativeStore, PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Holds the last connectivity value from the network callback; startConnection returns early
     * while it is false.
     */
    private var inetConnected = false
    /**
     * Set just before handing off to billingClient.startConnection and cleared in both connection
     * callbacks, so a second connect attempt is dropped while one is in flight.
     */
    private var isConnecting = false
    /**
     * Null until registerCallback runs; every notification before that is skipped by the safe
     * calls.
     */
    private var unityBillingCallback: GpUnityBillingCallback? = null

    /**
     * Registering this object as the purchases listener routes billing-flow results to
     * onPurchasesUpdated.
     */
    private val billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    /**
     * Starts as unavailable so the gated methods refuse work until onBillingSetupFinished stores
     * OK. It becomes SERVICE_DISCONNECTED when the service drops.
     */
    private var billingResponseCode = BillingResponseCode.BILLING_UNAVAILABLE

    /**
     * The caches only grow in this class: entries are added, deduplicated by contains, and never
     * removed.
     */
    private val inAppProductDetails = mutableListOf<ProductDetails>()
    private val inAppPurchases = mutableListOf<Purchase>()
    private val inAppPurchasesHistory = mutableListOf<PurchaseHistoryRecord>()

    private val subsProductDetails = mutableListOf<ProductDetails>()
    private val subsPurchases = mutableListOf<Purchase>()
    private val subsPurchasesHistory = mutableListOf<PurchaseHistoryRecord>()

    /**
     * Network changes feed onNetworkCallbackEvents, which is what opens the first connection once
     * connectivity is reported.
     */
    init {
        Log.d(TAG, "init")
        registerNetworkCallbackEvents(applicationContext) {
            onNetworkCallbackEvents(it)
        }
    }

    /**
     * There are three outcomes. OK with at least one purchase goes to caching and acknowledging.
     * Any result with an empty, non-null list reports the fixed code below, even when the response
     * code was not OK. Anything else, such as a cancel with a null list or OK with a null list,
     * forwards the response code and debug message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesResponse: MutableList<Purchase>?) {
        when  {
            billingResult.responseCode == BillingResponseCode.OK &&  !purchasesResponse.isNullOrEmpty() -> {
                findNotAcknowledgementPurchase(purchasesResponse)
            }

            purchasesResponse != null && purchasesResponse.isEmpty() ->  {
                unityBillingCallback?.onPurchasePendingFailed(
                    8,
                    "purchasesResponse.isEmpty() ${billingResult.debugMessage}"
                )
            }

            else ->  {
                unityBillingCallback?.onPurchasePendingFailed(
                    billingResult.responseCode,
                    billingResult.debugMessage
                )
            }
        }
    }

    /**
     * isConnecting is cleared before the callback fires, so a callback that reconnects is not
     * blocked by the in-flight guard.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        billingResponseCode = billingResult.responseCode
        Log.d(TAG, "onBillingSetupFinished $billingResponseCode")
        isConnecting = false

        when (billingResponseCode) {
            BillingClient.BillingResponseCode.OK -> {
                unityBillingCallback?.onInitialized()
            }

            // Reports the same event as onBillingServiceDisconnected, with a message that tells
            // the two sources apart.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                unityBillingCallback?.onBillingServiceDisconnected("The method was called from onBillingSetupFinished($billingResponseCode, ${billingResult.debugMessage})")
            }

            else -> {
                unityBillingCallback?.onInitializedFailed(billingResponseCode,billingResult.debugMessage)
            }
        }
    }

    /**
     * Storing SERVICE_DISCONNECTED makes the gated methods refuse work. It also lets the next
     * network-up event reconnect, because onNetworkCallbackEvents only skips reconnecting when the
     * code is OK. Nothing here reconnects by itself.
     */
    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected")
        isConnecting = false

        billingResponseCode = BillingResponseCode.SERVICE_DISCONNECTED
        // An exception thrown by the callback is logged here instead of escaping into the billing
        // library's callback.
        try {
            unityBillingCallback?.onBillingServiceDisconnected("The method was called from onBillingServiceDisconnected")
        } catch (e: Exception) {
            Log.e(TAG, "onBillingServiceDisconnected", e)
        }
    }

    override fun getBillingResponseCode(): Int {
        return billingResponseCode
    }
    override fun isReady(): Boolean {
        return billingClient.isReady
    }
    /**
     * Neither billingResponseCode nor isConnecting is reset here. After this call the gated
     * methods are stopped only by billingClient.isReady.
     */
    override fun endConnection() {
        unityBillingCallback?.endConnectionLog()
        billingClient.endConnection()
    }
    /**
     * Calls skipped by either guard are not queued, and the reason only appears in logs. For
     * example, a call while offline does nothing until a later network-up event calls this again.
     */
    override fun startConnection(reason: String) {
        Log.d(TAG, "startConnection reason = $reason inetConnected = $inetConnected isConnecting = $isConnecting")

        if (isConnecting) {
            return
        }

        if (!inetConnected) {
            return
        }

        isConnecting = true
        unityBillingCallback?.startConnectionLog(reason)
        billingClient.startConnection(this)
    }
    /**
     * Reconnects whenever connectivity returns and the last setup result is not OK. For example,
     * going offline and then back online after a disconnect triggers a new startConnection.
     */
    private fun onNetworkCallbackEvents(connect: Boolean) {
        Log.d(TAG, "onNetworkCallbackEvents $connect")
        inetConnected = connect

        if (!inetConnected) {
            return
        }

        if (billingResponseCode == BillingResponseCode.OK) {
            return
        }

        startConnection("While creating Billing Client LifeCycle")
    }



    /**
     * The three JSON getters serialize new concatenated lists as they stand at call time. Cache
     * adds launched by a recent response may not have finished yet.
     */
    override fun getProductDetailsToJson(): String {
        return convertProductDetailsListToJson(subsProductDetails + inAppProductDetails)
    }
    override fun getPurchasesToJson() : String {
        return convertPurchasesListToJson(inAppPurchases + subsPurchases)
    }
    override fun getHistoryPurchasesToJson(): String {
        return convertPurchasesHistoryToJson(inAppPurchasesHistory + subsPurchasesHistory)
    }
    /**
     * Any type other than SUBS searches the in-app list. An unknown id leaves productDetails null,
     * and Gson serializes that as the string "null".
     */
    override fun getProductInfo(productId: String, productType: String): String {
        val productDetails = when (productType) {
            BillingClient.ProductType.SUBS -> {
                subsProductDetails.find { it.productId == productId }
            }

            else -> {
                inAppProductDetails.find { it.productId == productId }
            }
        }
        return Gson().toJson(
            productDetails?.let { convertProductDetailsToUnityProductDetails(it) }
        )
    }


    /**
     * Sends four asynchronous requests: the typed-params query and the deprecated string-type
     * query for each product type. Both pairs write into the same cache, where contains
     * deduplicates them. The callback therefore gets two restore responses per type, told apart by
     * the label.
     */
    override fun queryPurchases() {
        if (!billingClient.isReady || billingResponseCode != BillingResponseCode.OK) {
            unityBillingCallback?.onProductDetailsResponseFailed(
                "queryPurchases() COMMON",
                billingResponseCode,
                "Failed to call method <queryPurchases> due to billingClient is NOT Ready"
            )
            return
        }

        queryPurchasesResponse(BillingClient.ProductType.INAPP, purchasesResponseListener(BillingClient.ProductType.INAPP, inAppPurchases ))
        queryPurchasesResponse(BillingClient.ProductType.SUBS, purchasesResponseListener(BillingClient.ProductType.SUBS, subsPurchases))

        // Deprecated query by product type string (v5.+)
        queryPurchasesResponseV5(BillingClient.ProductType.INAPP, purchasesResponseListener(BillingClient.ProductType.INAPP, inAppPurchases, queryPurchasesTypeV5))
        queryPurchasesResponseV5(BillingClient.ProductType.SUBS, purchasesResponseListener(BillingClient.ProductType.SUBS, subsPurchases, queryPurchasesTypeV5))
    }


    /**
     * If the client is already ready, the connection and initialized events are replayed straight
     * to the new callback. Otherwise a connect is attempted. If that attempt is skipped (offline
     * or already connecting), onInitialized arrives later through onBillingSetupFinished.
     */
    override fun registerCallback(unityBillingCallback: GpUnityBillingCallback) {
        Log.d(TAG, "registerCallback")
        this@BillingClientLifeCycle.unityBillingCallback = unityBillingCallback

        if (billingClient.isReady) {
            unityBillingCallback.startConnectionLog("While creating Billing Client LifeCycle")
            unityBillingCallback.onInitialized()
        } else {
            startConnection("The request was sent from Unity. When connecting a listener. Billing Client LifeCycle was not connected.")
        }
    }
    /**
     * Sends one acknowledgement per call with no retry. Success or failure is reported with the
     * purchase's product ids and token.
     */
    override fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            if (responseCode == BillingResponseCode.OK) {
                unityBillingCallback?.onAcknowledgedPurchase(
                    purchase.products.toTypedArray(),
                    purchase.purchaseToken
                )
            } else {
                unityBillingCallback?.onAcknowledgedPurchaseFailed(
                    responseCode,
                    debugMessage,
                    purchase.products.toTypedArray(),
                    purchase.purchaseToken
                )
            }
        }
    }
    /**
     * Product details must already be cached by queryProductDetails. Any productType other than
     * INAPP is looked up in the subscription list.
     */
    override fun purchase(activity: Activity, productType: String, productId: String, basePlanId :String, offerId :String, offerToken: String) {
        if (!billingClient.isReady || billingResponseCode != BillingResponseCode.OK) {
            unityBillingCallback?.onPurchaseFailed(billingResponseCode, "Failed to call method <purchase> due to billingClient is NOT Ready")
            return
        }

        val productDetails = getProductDetails(productType, productId)
        if (productDetails == null) {
            unityBillingCallback?.onPurchaseFailed(
                5,
                "ProductDetails not found for $productType $productId $basePlanId $offerId $offerToken"
            )
            return
        }


        /**
         * Without an offer token, take the token of the subscription offer that matches
         * the base plan and either has no offer id or the requested one.
         */
        var finalOfferToken = offerToken
        // find returns the first match, so an offer with a null, empty or "null" offer id wins
        // over a listed specific offer. For example, with offers (monthly, null) then (monthly,
        // "intro") and a request for monthly/intro, the first token is taken. When nothing
        // matches, or for in-app items with no offer details, the token stays empty.
        if (finalOfferToken.isEmpty()) {
            finalOfferToken = productDetails.subscriptionOfferDetails?.find { productDetails ->
                val offerTokenFilter : Boolean = productDetails.basePlanId == basePlanId
                val offerIdFilter = (productDetails.offerId.isNullOrEmpty() || productDetails.offerId == "null") || productDetails.offerId == offerId

                return@find (offerTokenFilter && offerIdFilter)
            }?.offerToken.orEmpty()
        }

        // The returned BillingResult is ignored, so the outcome of the flow is reported only
        // through onPurchasesUpdated.
        launchBillingFlow(
            activity,
            getBillingFlowParams(productDetails, finalOfferToken)
        )
    }
    /**
     * Sends one product-details request per type. Each listener fills its own cache and reports
     * success or failure per type.
     */
    override fun queryProductDetails(listOfOneTimeProducts: Array<String>, listOfSubscriptionProducts: Array<String>) {
        if (!billingClient.isReady || billingResponseCode != BillingResponseCode.OK) {
            unityBillingCallback?.onProductDetailsResponseFailed(
                "queryProductDetails() COMMON",
                billingResponseCode,
                "Failed to call method <queryProductDetails> due to billingClient is NOT Ready"
            )
            return
        }

        runQueryProductDetails(listOfOneTimeProducts, BillingClient.ProductType.INAPP, productDetailsResponseListener(BillingClient.ProductType.INAPP, inAppProductDetails))
        runQueryProductDetails(listOfSubscriptionProducts, BillingClient.ProductType.SUBS, productDetailsResponseListener(BillingClient.ProductType.SUBS, subsProductDetails))
    }



    /**
     * For INAPP, an empty in-app cache makes the check fall back to the subscription list. For
     * example, with no in-app purchases cached, a subscription purchase containing that id returns
     * true. Only PURCHASED state counts, so pending purchases return false.
     */
    override fun isProductPurchased(productId: String, productType: String): Boolean {
        val list = when(productType) {
            BillingClient.ProductType.INAPP -> {
                inAppPurchases.takeIf {
                    it.isNotEmpty()
                } ?: subsPurchases
            }

            else -> subsPurchases
        }

        return list.any {
            it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.contains(productId)
        }
    }
    /**
     * Same readiness gate as the other queries, then one history request per product type.
     */
    override fun queryPurchasesHistory() {
        if (!billingClient.isReady || billingResponseCode != BillingResponseCode.OK) {
            unityBillingCallback?.onPurchaseHistoryResponseFailed(
                "queryPurchasesHistory() COMMON",
                billingResponseCode,
                "Failed to call method <queryPurchasesHistory> due to billingClient is NOT Ready"
            )
            return
        }

        queryHistoryPurchasesResponse(BillingClient.ProductType.INAPP, purchaseHistoryResponseListener(BillingClient.ProductType.INAPP, inAppPurchasesHistory))
        queryHistoryPurchasesResponse(BillingClient.ProductType.SUBS, purchaseHistoryResponseListener(BillingClient.ProductType.SUBS, subsPurchasesHistory))
    }



    private fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams) {
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }
    /**
     * Any type other than INAPP maps to subscriptions here, whereas getProductInfo maps any type
     * other than SUBS to in-app.
     */
    private fun getProductDetails(productType: String, productId: String): ProductDetails? {
        val list = when (productType) {
            BillingClient.ProductType.INAPP -> {
                inAppProductDetails
            }

            else -> {
                subsProductDetails
            }
        }

        return list.find {
            it.productId == productId
        }
    }
    /**
     * Builds params for exactly one product. The offer token is set only when it is non-empty,
     * which leaves in-app products without one.
     */
    private fun getBillingFlowParams(productDetails: ProductDetails, offerToken: String): BillingFlowParams {
        val billingFlowParams = BillingFlowParams.newBuilder()

        val productDetailsBuilderParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        productDetailsBuilderParams.setProductDetails(productDetails)
        if (offerToken.isNotEmpty())
            productDetailsBuilderParams.setOfferToken(offerToken)

        billingFlowParams.setProductDetailsParamsList(listOf(productDetailsBuilderParams.build()))

        return billingFlowParams.build()
    }



    /**
     * All ids go into a single request with the same product type.
     */
    private fun runQueryProductDetails(listProductDetails: Array<String>, productType: String, listener: ProductDetailsResponseListener) {
        val params = ArrayList<QueryProductDetailsParams.Product>(listProductDetails.size)

        for (productId in listProductDetails) {
            params.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            )
        }

        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder().setProductList(params).build(),
            listener
        )
    }
    /**
     * Binds the product type and target cache so one listener shape serves both types. The error
     * text lists the current cache contents, not the ids that were requested.
     */
    private fun productDetailsResponseListener(productType: String, targetList: MutableList<ProductDetails>): ProductDetailsResponseListener {
        return ProductDetailsResponseListener { billingResult, listProductDetails ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                addProductDetails(
                    listProductDetails,
                    targetList,
                    productType
                )
            } else {
                unityBillingCallback?.onProductDetailsResponseFailed(
                    productType,
                    billingResult.responseCode,
                    "Product details Response listener returned with error for productType $productType " +
                            "| listProductDetailsQuery = ${targetList.joinToString()} " +
                            "| listProductDetailsResponse = ${listProductDetails.joinToString()} " +
                            "| debugMessage = ${billingResult.debugMessage}"
                )
            }
        }
    }

    private fun queryHistoryPurchasesResponse(productType: String, listener: PurchaseHistoryResponseListener) {
        billingClient.queryPurchaseHistoryAsync(
            QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build(),
            listener
        )
    }
    private fun queryPurchasesResponse(productType: String, listener: PurchasesResponseListener) {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(productType).build(),
            listener
        )
    }
    /**
     * Uses the deprecated overload that takes the product type as a plain string.
     */
    private fun queryPurchasesResponseV5(productType: String, listener: PurchasesResponseListener) {
        @Suppress("DEPRECATION")
        billingClient.queryPurchasesAsync(productType, listener)
    }
    /**
     * The response list is nullable. An OK result with a null list adds nothing but still reports
     * success through addHistoryPurchases.
     */
    private fun purchaseHistoryResponseListener(productType: String, targetList: MutableList<PurchaseHistoryRecord>): PurchaseHistoryResponseListener {
        return PurchaseHistoryResponseListener { billingResult, listHistoryPurchasesResponse ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                addHistoryPurchases(
                    listHistoryPurchasesResponse,
                    targetList,
                    productType
                )
            } else {
                unityBillingCallback?.onPurchaseHistoryResponseFailed(
                    productType,
                    billingResult.responseCode,
                    "Purchases History Response listener returned with error for productType $productType | listHistoryPurchasesResponse = ${listHistoryPurchasesResponse?.joinToString()} | debugMessage = ${billingResult.debugMessage}"
                )
            }
        }
    }
    /**
     * Without an explicit label, responses are tagged as coming from the typed-params query.
     */
    private fun purchasesResponseListener(productType: String, targetList: MutableList<Purchase>, queryPurchasesType: String = queryPurchasesTypeV6): PurchasesResponseListener {
        return PurchasesResponseListener { billingResult, listPurchasesResponse ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                addPurchases(
                    listPurchasesResponse,
                    targetList,
                    productType,
                    queryPurchasesType
                )
            } else {
                unityBillingCallback?.onRestorePurchasesResponseFailed(
                    productType,
                    billingResult.responseCode,
                    "$queryPurchasesType Purchases Response listener returned with error for productType $productType | listPurchasesResponse = ${listPurchasesResponse.joinToString()} | debugMessage = ${billingResult.debugMessage}"
                )
            }
        }
    }



    /**
     * ASYNC ADD
     * */
    private fun addProductDetails(listProductDetails: List<ProductDetails>, targetList: MutableList<ProductDetails>, productType: String) {
        // The completion handler receives the coroutine's exception, or null on success. On
        // success it reports the product type once, whether or not any new entry was added.
        // Duplicates are judged by the element's equals.
        externalScope.launch {
            listProductDetails.forEach {
                if (!targetList.contains(it)) {
                    targetList.add(it)
                }
            }
        }.invokeOnCompletion {
            if (it != null) {
                unityBillingCallback?.onProductDetailsResponseFailed(
                    productType,
                    5,
                    "An error occurred while adding the ${listProductDetails.joinToString()} to the cache list for $productType. Error: ${it.message}"
                )
                return@invokeOnCompletion
            }
            unityBillingCallback?.onProductDetailsResponse(productType)
        }
    }
    /**
     * onPurchasePending is sent on success even when the purchase was already cached, and
     * regardless of its purchase state.
     */
    private fun addPurchase(productType: String, purchase: Purchase, targetList: MutableList<Purchase>) {
        externalScope.launch {
            if (!targetList.contains(purchase)) {
                targetList.add(purchase)
            }
        }.invokeOnCompletion {
            if (it != null) {
                unityBillingCallback?.onPurchasePendingFailed(
                    5,
                    "An error occurred while adding the ${purchase.products.joinToString()} to the cache Purchase List for $productType. Error: ${it.message}"
                )
                return@invokeOnCompletion
            }

            unityBillingCallback?.onPurchasePending(
                purchase.products.toTypedArray()
            )
        }
    }
    /**
     * A null history list makes the coroutine a no-op that still completes successfully.
     */
    private fun addHistoryPurchases(listHistoryPurchases: List<PurchaseHistoryRecord>?, targetList: MutableList<PurchaseHistoryRecord>, productType: String) {
        externalScope.launch {
            listHistoryPurchases?.forEach {
                if (!targetList.contains(it)) {
                    targetList.add(it)
                }
            }
        }.invokeOnCompletion {
            if (it != null) {
                unityBillingCallback?.onPurchaseHistoryResponseFailed(
                    productType,
                    5,
                    "An error occurred while adding the ${listHistoryPurchases?.joinToString()} to the cache Purchase History List for $productType. Error: ${it.message}"
                )
                return@invokeOnCompletion
            }
            unityBillingCallback?.onPurchaseHistoryResponse(productType)
        }
    }
    /**
     * The restore response names the products of every purchase in the response, including ones
     * that were already cached.
     */
    private fun addPurchases(listPurchases: List<Purchase>, targetList: MutableList<Purchase>, productType: String, queryPurchasesType: String = queryPurchasesTypeV6) {
        externalScope.launch {
            listPurchases.forEach {
                if (!targetList.contains(it)) {
                    targetList.add(it)
                }
            }
        }.invokeOnCompletion {
            if (it != null) {
                unityBillingCallback?.onRestorePurchasesResponseFailed(
                    productType,
                    5,
                    "$queryPurchasesType An error occurred while adding the ${listPurchases.joinToString()} to the cache purchase list for $productType. Error: ${it.message}"
                )
                return@invokeOnCompletion
            }
            unityBillingCallback?.onRestorePurchasesResponse(
                productType,
                listPurchases.flatMap {
                    it.products
                }.toTypedArray(),
                queryPurchasesType
            )
        }
    }



    /**
     * Caches each purchase under the product type its product details belong to
     * and acknowledges every completed purchase that is not yet acknowledged.
     * */
    private fun findNotAcknowledgementPurchase(purchases: List<Purchase>) {
        // A purchase goes into the in-app cache if any in-app details match one of its products,
        // and otherwise into the subscription cache. With no matching details in either list it is
        // not cached at all. Acknowledging does not depend on caching and starts before the
        // asynchronous cache add completes.
        purchases.forEach { purchase ->
            inAppProductDetails.find { purchase.products.contains(it.productId) }?.let {
                addPurchase(BillingClient.ProductType.INAPP, purchase, inAppPurchases) }
                ?: run {
                    subsProductDetails.find { purchase.products.contains(it.productId) }?.let {
                        addPurchase(BillingClient.ProductType.SUBS, purchase, subsPurchases)
                    }
                }

            // Purchases that are pending, or that are already acknowledged, are not sent for
            // acknowledgement here.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                acknowledgePurchase(purchase)
            }
        }
    }




    companion object {
        private const val TAG = "GP_BillingClient"

        // Labels telling the wrapper which query produced the response
        private const val queryPurchasesTypeV5 = "queryPurchases: v5.+"
        /**
         * These labels are passed back in restore responses so the callback can tell which query
         * produced them.
         */
        private const val queryPurchasesTypeV6 = "queryPurchases: v6.+"




        /**
         * Volatile makes an instance assigned inside the synchronized block visible to the
         * unsynchronized first read.
         */
        @Volatile
        private var INSTANCE: BillingClientLifeCycle? = null
        /**
         * Returns null until the Context overload has created the instance.
         */
        @JvmStatic
        fun getInstance() = INSTANCE
        /**
         * The second null check inside the lock stops two threads from each building an instance.
         * A Context passed after the first creation is ignored.
         */
        @JvmStatic
        fun getInstance(applicationContext: Context): BillingClientLifeCycle {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifeCycle(applicationContext).also { INSTANCE = it }
            }
        }
    }
}
