/*
 * Implements the platform purchase provider over a Google Play billing wrapper whose results
 * arrive only through callbacks. Each query first makes sure of a connection and then sends its
 * call through ask. ask waits on the answers flow until callbacks have reported every product type
 * needed, and throws PurchaseException on a timeout or a failed answer. Results are then read from
 * the JSON the store exposes. Purchase outcomes instead go out on purchaseCallback from the
 * pending and failure callbacks, and initialize must run before any other call because it sets
 * store.
 */
package com.lanleza.little.stories.bedtime.books.purchases.platform

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.google.gson.Gson
import com.lanleza.billing.gp.BillingClientLifeCycle
import com.lanleza.billing.gp.GpNativeStore
import com.lanleza.billing.gp.GpUnityBillingCallback
import com.lanleza.billing.gp.data.GpUnityListPurchase
import com.lanleza.billing.gp.data.GpUnityProductDetails
import com.lanleza.billing.gp.data.GpUnityProductDetailsList
import com.lanleza.billing.gp.data.GpUnityPurchase
import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.models.PurchaseState
import com.lanleza.little.stories.bedtime.books.purchases.api.models.StoreType
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.little.stories.bedtime.books.purchases.model.BillingProducts
import com.lanleza.logger.SessionLoggerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Google Play through BillingClientLifeCycle: each call is sent to the store, and the answer
 * awaited from its GpUnityBillingCallback and read from its JSON.
 */
class GooglePlayPurchaseProvider(
    private val context: Context,
    private val storeIds: StoreSubscriptionIds,
) : PlatformPurchaseProvider, GpUnityBillingCallback {

    /** An answer of the store to a call ("connect", "details" or "purchases") for a product type. */
    private data class Answer(val call: String, val productType: String, val ok: Boolean, val message: String = "")

    /**
     * tryEmit never suspends, and an answer emitted while nobody collects is dropped, which is why
     * ask starts collecting before it sends.
     */
    private val answers = MutableSharedFlow<Answer>(extraBufferCapacity = 16)
    /**
     * With one buffered slot, tryEmit from a callback returns at once, and a result emitted with
     * no collector is lost.
     */
    private val _purchaseCallback = MutableSharedFlow<Result<Purchase>>(extraBufferCapacity = 1)
    override val purchaseCallback: Flow<Result<Purchase>> = _purchaseCallback

    /**
     * Used only to send log events off the callback thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val gson = Gson()
    /**
     * Set in initialize; any query made before it throws UninitializedPropertyAccessException.
     */
    private lateinit var store: GpNativeStore
    private lateinit var sessionLoggerService: SessionLoggerService

    /**
     * Recomputed on each access as one StoreSubscription per SubscriptionTerm, in enum order.
     */
    private val plans get() = SubscriptionTerm.entries.map(storeIds::subscription)

    override suspend fun initialize(config: PurchaseConfig, sessionLoggerService: SessionLoggerService) {
        this.sessionLoggerService = sessionLoggerService
        // Registering this object is what routes every store callback into answers and
        // _purchaseCallback.
        store = BillingClientLifeCycle.getInstance(context.applicationContext)
        store.registerCallback(this)
    }

    override suspend fun queryProducts(): List<Product> {
        connect()
        // Details are requested for one-time products and subscription plans, and the JSON is read
        // only after both types have answered.
        ask("details", ProductType.INAPP, ProductType.SUBS) {
            store.queryProductDetails(
                BillingProducts.LIST_OF_ONE_TIME_PURCHASES.toTypedArray(),
                plans.map { it.productId }.toTypedArray(),
            )
        }
        val details = gson.fromJson(store.getProductDetailsToJson(), GpUnityProductDetailsList::class.java).productDetailsList
        // For each plan, this gathers the pricing phases of the offers on its base plan. The last
        // paid phase gives the price and the first free phase gives the trial period. For example,
        // phases [0 micros "P3D", 4990000 micros "P1M"] give price 4990000 and trial "P3D".
        return plans.mapNotNull { plan ->
            val phases = details.find { it.productCommonDetails.productId == plan.productId }?.subscriptionOfferList.orEmpty()
                .filter { it.basePlanId == plan.basePlanId }
                .flatMap { it.unityPricingPhases.orEmpty() }
            // A plan with no details, or only free phases, yields no Product and is left out.
            val price = phases.lastOrNull { it.priceAmountMicros > 0 } ?: return@mapNotNull null
            Product(plan.productId, price.formattedPrice, price.priceAmountMicros, price.priceCurrencyCode, phases.find { it.priceAmountMicros == 0L }?.billingPeriod)
        }
    }

    override suspend fun queryPurchases(): List<Purchase> {
        connect()
        ask("purchases", ProductType.INAPP, ProductType.SUBS) { store.queryPurchases() }
        // An empty JSON string means no purchases and returns before any parsing.
        val json = store.getPurchasesToJson().ifEmpty { return emptyList() }
        return gson.fromJson(json, GpUnityListPurchase::class.java).purchases.map { it.toPurchase() }
    }

    /** The plan's free-trial offer when the store has one for it, else its base offer. */
    override suspend fun purchase(productId: String, activity: Activity) {
        val plan = plans.find { it.productId == productId }
        // Reads the store's product info for the plan directly, with no connect or ask first.
        val offers = plan?.let { gson.fromJson(store.getProductInfo(it.productId, ProductType.SUBS), GpUnityProductDetails::class.java) }
            ?.subscriptionOfferList.orEmpty().filter { it.basePlanId == plan?.basePlanId }
        // An offer with a free phase wins: given a trial offer and a base offer, the trial is
        // chosen; otherwise the first offer is used.
        val offer = offers.find { offer -> offer.unityPricingPhases.orEmpty().any { it.priceAmountMicros == 0L } } ?: offers.firstOrNull()
        // An unknown productId, or a plan with no offer, is reported as ITEM_UNAVAILABLE on
        // purchaseCallback rather than thrown.
        if (plan == null || offer == null) {
            onPurchaseFailed(BillingResponseCode.ITEM_UNAVAILABLE, "No offer for $productId")
            return
        }
        // The store call runs on the main thread, and its outcome comes later through
        // onPurchasePending or onPurchaseFailed.
        withContext(Dispatchers.Main) {
            store.purchase(activity, ProductType.SUBS, plan.productId, plan.basePlanId, offer.offerId, offer.offerToken)
        }
    }

    override fun getInAppMessageHandler(): InAppMessageHandler? = null

    private suspend fun connect() {
        // The connection is skipped only when the client is ready and its last response code is
        // OK.
        if (store.isReady() && store.getBillingResponseCode() == BillingResponseCode.OK) return
        // Connect answers carry an empty product type, so ask waits for that single key.
        ask("connect", "") { store.startConnection("Purchase request while not connected") }
    }

    /** Sends a call and waits until the store has answered it for every product type given. */
    private suspend fun ask(call: String, vararg productTypes: String, send: () -> Unit) {
        // The timeout covers both the send and the wait; a null result becomes a connection error.
        val answered = withTimeoutOrNull(ANSWER_TIMEOUT_MS) {
            coroutineScope {
                // UNDISPATCHED subscribes to answers at once, before send() runs, so an answer a
                // callback emits straight away is not lost.
                val waiting = async(start = CoroutineStart.UNDISPATCHED) {
                    // Keeps the latest answer per product type for this call name. With INAPP then
                    // SUBS answering "details", the map grows to {INAPP}, then {INAPP, SUBS}, and
                    // first() returns there.
                    answers.filter { it.call == call }
                        .scan(emptyMap<String, Answer>()) { answered, answer -> answered + (answer.productType to answer) }
                        .first { it.keys.containsAll(productTypes.toList()) }
                }
                send()
                waiting.await()
            }
        } ?: throw PurchaseException(PurchaseErrorResultType.INTERNET_CONNECTION_ERROR, "Google Play did not answer $call")
        // One failed answer fails the whole call, even when the other type succeeded.
        answered.values.firstOrNull { !it.ok }?.let { throw PurchaseException(PurchaseErrorResultType.PURCHASE_INFO_ERROR, it.message) }
    }

    private fun answer(call: String, productType: String, ok: Boolean, message: String = "") {
        // A query refused while the client is not ready is reported once, under a "... COMMON" type.
        val types = if (productType.endsWith("COMMON")) listOf(ProductType.INAPP, ProductType.SUBS) else listOf(productType)
        types.forEach { answers.tryEmit(Answer(call, it, ok, message)) }
        if (!ok) log("$call $productType failed: $message")
    }

    /**
     * Both id and orderId take the order id, only the first product is kept, and originalJson is
     * this wrapper object serialized by Gson.
     */
    private fun GpUnityPurchase.toPurchase() = Purchase(
        id = orderId,
        productId = products.firstOrNull(),
        purchaseTime = purchaseTime,
        isAcknowledged = isAcknowledged,
        orderId = orderId,
        originalJson = gson.toJson(this),
        storeType = StoreType.GOOGLE_PLAY,
        purchaseState = when (purchaseState) {
            com.android.billingclient.api.Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
            com.android.billingclient.api.Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
            else -> PurchaseState.UNSPECIFIED
        },
        quantity = quantity,
        autoRenewing = isAutoRenewing,
        acknowledged = isAcknowledged,
    )

    private fun log(message: String) {
        // Messages are logged only after initialize has set the logger; earlier ones are dropped.
        if (::sessionLoggerService.isInitialized) scope.launch { sessionLoggerService.logEvent(tag = TAG, message = message) }
    }

    /**
     * Connection callbacks answer the "connect" call, and a disconnect counts as a failed connect.
     */
    override fun onInitialized() = answer("connect", "", true)
    override fun onInitializedFailed(code: Int, msg: String) = answer("connect", "", false, msg)
    override fun onBillingServiceDisconnected(msg: String) = answer("connect", "", false, msg)
    override fun startConnectionLog(reason: String) = log("startConnection: $reason")
    override fun endConnectionLog() = log("endConnection")
    override fun onProductDetailsResponse(productType: String) = answer("details", productType, true)
    /**
     * A failed purchases query arrives here with a type starting with "queryPurchases", so it is
     * sent to the "purchases" call.
     */
    override fun onProductDetailsResponseFailed(productType: String, code: Int, msg: String) =
        answer(if (productType.startsWith("queryPurchases")) "purchases" else "details", productType, false, msg)
    override fun onRestorePurchasesResponse(productType: String, products: Array<String>, queryType: String) =
        answer("purchases", productType, true)
    override fun onRestorePurchasesResponseFailed(productType: String, code: Int, msg: String) =
        answer("purchases", productType, false, msg)
    /**
     * History answers are ignored, since no call here waits for them.
     */
    override fun onPurchaseHistoryResponse(productType: String) = Unit
    override fun onPurchaseHistoryResponseFailed(productType: String, code: Int, msg: String) = Unit
    override fun onAcknowledgedPurchase(products: Array<String>, token: String) = log("acknowledged ${products.joinToString()}")
    override fun onAcknowledgedPurchaseFailed(code: Int, msg: String, products: Array<String>, token: String) =
        log("acknowledge of ${products.joinToString()} failed: $code $msg")

    /** A purchase is reported once it is paid; a pending one waits until then. */
    override fun onPurchasePending(products: Array<String>) {
        // When the store's purchase list is empty, nothing is emitted.
        val json = store.getPurchasesToJson().ifEmpty { return }
        // Takes the last entry that shares a product with the callback and is already PURCHASED;
        // if there is none yet, nothing is emitted.
        gson.fromJson(json, GpUnityListPurchase::class.java).purchases
            .lastOrNull { it.products.any(products::contains) && it.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED }
            ?.let { _purchaseCallback.tryEmit(Result.success(it.toPurchase())) }
    }

    override fun onPurchasePendingFailed(code: Int, msg: String) = onPurchaseFailed(code, msg)

    override fun onPurchaseFailed(code: Int, msg: String) {
        // Store response codes become app error types, and codes not listed become UNKNOWN. For
        // example, USER_CANCELED gives CANCELED and NETWORK_ERROR gives INTERNET_CONNECTION_ERROR.
        val type = when (code) {
            BillingResponseCode.USER_CANCELED -> PurchaseErrorResultType.CANCELED
            BillingResponseCode.SERVICE_DISCONNECTED, BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.NETWORK_ERROR ->
                PurchaseErrorResultType.INTERNET_CONNECTION_ERROR
            BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseErrorResultType.PURCHASED_EARLIER
            BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseErrorResultType.PURCHASE_INFO_ERROR
            BillingResponseCode.DEVELOPER_ERROR -> PurchaseErrorResultType.DEV_ERROR
            else -> PurchaseErrorResultType.UNKNOWN
        }
        _purchaseCallback.tryEmit(Result.failure(PurchaseException(type, msg)))
    }

    private companion object {
        const val TAG = "GooglePlayPurchaseProvider"
        /**
         * Each ask waits at most 30 seconds for its answers.
         */
        const val ANSWER_TIMEOUT_MS = 30_000L
    }
}
