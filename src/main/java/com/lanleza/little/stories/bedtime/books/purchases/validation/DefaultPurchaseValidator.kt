/*
 * Checks a user's purchases and subscriptions, either by POSTing them as JSON to the configured
 * validation endpoint or from validation results cached in PurchaseStorage. Each public entry
 * point switches to Dispatchers.IO and hands off to a private *Work method. The online path splits
 * purchases by store id, turns the server reply into a map of ValidationResult keyed by productId,
 * replaces the cached results with it, and keeps the purchases that isValidated accepts. The
 * offline path reads the stored subscriptions and purchases and keeps those whose cached result
 * for their productId passes storage's 24-hour check. A timeout during online validation falls
 * back to the offline path, and any other error comes back as Result.failure.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import com.lanleza.little.stories.bedtime.books.purchases.storage.PurchaseStorage
import com.lanleza.little.stories.bedtime.books.purchases.storage.PurchaseStorage.Companion.TYPE_PURCHASE
import com.lanleza.little.stories.bedtime.books.purchases.storage.PurchaseStorage.Companion.TYPE_SUBSCRIPTION
import com.lanleza.little.stories.bedtime.books.purchases.time.TimeProvider
import com.lanleza.logger.SessionLoggerService
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * PurchaseStorage is the only place validation results are kept, and TimeProvider supplies the
 * clock that subscription tillDate values are compared against.
 */
class DefaultPurchaseValidator(
    private val purchaseStorage: PurchaseStorage,
    private val timeProvider: TimeProvider,
    private val sessionLoggerService: SessionLoggerService,
    private val storeIds: StoreSubscriptionIds,
) : PurchaseValidator {

    /**
     * Adds the class name to the tag so every event from this validator can be picked out in the
     * session log.
     */
    private suspend fun log(method: String, message: String, isCrash: Boolean = false) {
        sessionLoggerService.logEvent("DefaultPurchaseValidator | $method", message, isCrash)
    }
    /**
     * Validates purchases either online (if forceOnline is true or no cache exists)
     * or offline (using cached results)
     */
    override suspend fun validatePurchases(
        purchases: List<Purchase>,
        config: PurchaseConfig,
        forceOnline: Boolean
    ): Result<List<Purchase>> = withContext(Dispatchers.IO) {
        validatePurchasesWork(purchases, forceOnline, config)
    }

    /**
     * Force offline validation using cached results
     */
    override suspend fun validatePurchaseOffline(): List<Purchase> = withContext(Dispatchers.IO) {
        validatePurchaseOfflineWork()
    }

    /**
     * Checks run in a fixed order: forceOnline first, then whether a cache exists. When the cache
     * is used, the purchases argument is ignored and the result comes only from stored data.
     */
    private suspend fun validatePurchasesWork(
        purchases: List<Purchase>,
        forceOnline: Boolean,
        config: PurchaseConfig
    ): Result<List<Purchase>> {
        // Exceptions from reading storage or from the offline path become Result.failure here.
        // validateOnline already turns its own errors into a Result.
        return try {
            // If forceOnline is true, always use online validation
            if (forceOnline) {
                log("validatePurchases", "forceOnline is true")
                return validateOnline(purchases, config)
            }

            // Otherwise, check for cached validation results
            val cachedValidations = purchaseStorage.getLastValidation()

            // A null map and an empty map both mean there is no cache, so both cause a server
            // call.
            if (cachedValidations.isNullOrEmpty()) {
                // No cache exists, use online validation
                validateOnline(purchases, config)
            } else {
                // Cache exists, use offline validation
                Result.success(validatePurchaseOfflineWork())
            }

        } catch (e: Exception) {
            log("validatePurchases", "fail ${e.javaClass.simpleName}")
            Result.failure(e)
        }
    }

    /**
     * Subscriptions are added before one-time purchases, and each list keeps its storage order.
     */
    private suspend fun validatePurchaseOfflineWork(): List<Purchase> {
        val validatedPurchases = mutableListOf<Purchase>()

        // Check local cache for previous validations
        val subscriptions = purchaseStorage.getSubscriptions()
        val purchases = purchaseStorage.getPurchases()

        // Only the stored purchase is used. isPurchaseValidOffline looks up the cached result
        // again by purchase.productId.
        subscriptions.forEach { (productId, purchase) ->
            if (isPurchaseValidOffline(purchase)) {
                validatedPurchases.add(purchase)
            }
        }

        purchases.forEachIndexed { index, purchase ->
            if (isPurchaseValidOffline(purchase)) {
                validatedPurchases.add(purchase)
            }
        }
        log("validatePurchaseOfflineWork", "done validatedPurchases= ${validatedPurchases.size}")
        return validatedPurchases
    }

    /**
     * Validate single purchase online
     */
    override suspend fun validatePurchase(
        purchase: Purchase,
        config: PurchaseConfig
    ): Result<Boolean> = withContext(Dispatchers.IO) {
        validatePurchaseWork(purchase, config)
    }

    /**
     * The purchase is always sent as a one-time item, so its ValidationResult has no tillDate.
     * isValidated can therefore accept it only when storeIds does not treat its productId as a
     * subscription. Unlike validateOnline, this path never writes to storage.
     */
    private suspend fun validatePurchaseWork(
        purchase: Purchase,
        config: PurchaseConfig
    ): Result<Boolean> {
        return try {
            val result = validateWithServer(
                oneTimePurchases = listOf(purchase),
                subscriptions = emptyList(),
                config = config
            )

            result.fold(
                onSuccess = { validatedPurchases ->
                    val isValid = isValidated(purchase, validatedPurchases[purchase.productId])
                    log("validatePurchaseWork", "validation done $isValid")
                    Result.success(isValid)
                },
                onFailure = { error ->
                    log("validatePurchaseWork", "fail ${error.javaClass.simpleName}")
                    Result.failure(error)
                }
            )
        } catch (e: Exception) {
            log("validatePurchaseWork", "fail ${e.javaClass.simpleName}")
            Result.failure(e)
        }
    }

    override suspend fun clearValidationCache() = withContext(Dispatchers.IO) {
        clearValidationCacheWork()
    }

    /**
     * Both stores are cleared, purchases first and then subscriptions, before the event is logged.
     */
    private suspend fun clearValidationCacheWork() {
        purchaseStorage.clearPurchases()
        purchaseStorage.clearSubscriptions()
        log("clearValidationCacheWork", "done")
    }

    /**
     * A one-time purchase needs a "valid" result; a subscription also needs a tillDate still ahead.
     */
    private suspend fun isValidated(purchase: Purchase, validationResult: ValidationResult?): Boolean =
        validationResult?.result == "valid" &&
            (!storeIds.isSubscription(purchase.productId) || validateServerVerification(validationResult))

    /**
     * Instant.parse expects an ISO-8601 instant. A null or malformed tillDate throws, which is
     * caught and gives false. The comparison is strict: a tillDate one millisecond after
     * getCurrentTime() passes, but one equal to it fails.
     */
    suspend fun validateServerVerification(
        validationResult: ValidationResult?,
    ): Boolean {
        var io = false
        try {
            io = Instant.parse(validationResult?.tillDate).toEpochMilli() > timeProvider.getCurrentTime()
            log("validateServerVerification", "done valid=$io")
        }catch (e: Exception){
            io = false
            log("validateServerVerification", "fail ${e.javaClass.simpleName}")
        }
        return io
    }

    /**
     * Builds one request for both kinds of purchase and returns a result for each productId the
     * server reports on. A productId the server leaves out is missing from the map, and callers
     * treat it as not validated.
     */
    private suspend fun validateWithServer(
        oneTimePurchases: List<Purchase>,
        subscriptions: List<Purchase>,
        config: PurchaseConfig
    ): Result<Map<String, ValidationResult>> = withContext(Dispatchers.IO) {
        try {
            log("validateWithServer", "start oneTime=${oneTimePurchases.size} subs=${subscriptions.size}")
            // A malformed endpoint makes URL throw, and the catch below turns that into a failure.
            val url = URL(config.validationEndpoint)
            val connection = url.openConnection() as HttpURLConnection

            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                doOutput = true
                // A connect or read timeout raises SocketTimeoutException. That is the only error
                // validateOnline answers with an offline fallback.
                connectTimeout = 30_000  // 30 seconds
                readTimeout = 30_000     // 30 seconds
            }

            val oneTimePurchasesJson = JSONArray()
            val subscriptionsJson = JSONArray()

            oneTimePurchases.forEach { purchase ->
                oneTimePurchasesJson.put(JSONObject().apply {
                    put("orderId", purchase.orderId)
                    put("packageName", config.applicationId)
                    put("productId", purchase.productId)
                    put("purchaseTime", purchase.purchaseTime)
                    put("purchaseState", purchase.purchaseState)
                    put("purchaseToken", purchase.purchaseToken)
                    put("quantity", purchase.quantity)
                    put("acknowledged", purchase.acknowledged)
                })
            }

            // Subscription entries have the same fields as one-time entries plus autoRenewing. In
            // both, packageName comes from config.applicationId.
            subscriptions.forEach { purchase ->
                subscriptionsJson.put(JSONObject().apply {
                    put("orderId", purchase.orderId)
                    put("packageName", config.applicationId)
                    put("productId", purchase.productId)
                    put("purchaseTime", purchase.purchaseTime)
                    put("purchaseState", purchase.purchaseState)
                    put("purchaseToken", purchase.purchaseToken)
                    put("quantity", purchase.quantity)
                    put("autoRenewing", purchase.autoRenewing)
                    put("acknowledged", purchase.acknowledged)
                })
            }

            // The body has the shape {"purchases":[...],"subscriptions":[...]}. An empty input
            // list still sends its key, with an empty array.
            val requestJson = JSONObject().apply {
                put("purchases", oneTimePurchasesJson)
                put("subscriptions", subscriptionsJson)
            }

            // Purchase tokens are kept out of the log
            log("validateWithServer", "requestJson purchases=${oneTimePurchasesJson.length()} subscriptions=${subscriptionsJson.length()}")

            // Kotlin's toByteArray() encodes the body as UTF-8. The body must be written before
            // responseCode is read, because reading responseCode sends the request.
            connection.outputStream.use { it.write(requestJson.toString().toByteArray()) }

            val responseCode = connection.responseCode
            log("validateWithServer", "responseCode = $responseCode")

            // Only 200 counts as success. Any other status, such as 201 or 204, fails without
            // reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                log("validateWithServer", "fail http=$responseCode")
                return@withContext Result.failure(
                    IllegalStateException("Server validation failed with code: $responseCode")
                )
            }

            val responseText = connection.inputStream.bufferedReader().use { it.readText() }
            val jsonResponse = JSONObject(responseText)

            log("validateWithServer", "jsonResponse = $jsonResponse")

            // A missing section becomes an empty object, so it adds no entries rather than
            // failing.
            var purchaseValidationResults = jsonResponse.optJSONObject("purchaseValidationResults") ?: JSONObject()
            var subscriptionValidationResults = jsonResponse.optJSONObject("subscriptionValidationResults") ?: JSONObject()

            var resultMap = mutableMapOf<String, ValidationResult>()

            purchaseValidationResults.keys().forEach { productId ->
                val value = purchaseValidationResults.opt(productId)
                // For example, {"p1":{"result":"valid"}} gives "valid", {"p1":"invalid"} gives
                // "invalid", and {"p1":42} gives "unknown".
                val valueString = when (value) {
                    is JSONObject -> value.optString("result", "unknown")
                    is String -> value
                    else -> "unknown"
                }
                val result = if (valueString == "unknown") {
                    // An "unknown" verdict falls back to the stored offline check for the purchase
                    // that was sent. If the server names a productId that was not sent, first()
                    // throws NoSuchElementException, and the whole call becomes a failure.
                    if (purchaseStorage.validatePurchaseOffline(oneTimePurchases.first { it.productId == productId })) {
                        "valid"
                    } else {
                        valueString
                    }
                } else {
                    valueString
                }
                // The map is keyed by productId alone. If a productId appears in both sections,
                // the subscription entry written later replaces the purchase entry.
                resultMap[productId] = ValidationResult(id = productId, result = result)
            }

            subscriptionValidationResults.keys().forEach { productId ->
                val fullResultJsonObject = subscriptionValidationResults.getJSONObject(productId)
                val valueString = fullResultJsonObject.optString("result", "unknown")
                // A missing tillDate stays null, and isValidated then rejects the subscription.
                val tillDate = if (fullResultJsonObject.has("tillDate")) {
                    fullResultJsonObject.getString("tillDate")
                } else {
                    null
                }
                val result = if (valueString == "unknown") {
                    if (purchaseStorage.validatePurchaseOffline(subscriptions.first { it.productId == productId })) {
                        "valid"
                    } else {
                        valueString
                    }
                } else {
                    valueString
                }
                resultMap[productId] = ValidationResult(id = productId, tillDate = tillDate, result = result)
            }

            log("validateWithServer", "done ok")

            Result.success(resultMap)

        } catch (e: SocketTimeoutException) {
            log("validateWithServer", "timeout")
            Result.failure(SocketTimeoutException())
        } catch (e: Exception) {
            log("validateWithServer", "fail ${e.javaClass.simpleName}")
            Result.failure(e)
        }
    }

    /**
     * Returns false when there is no cache or no cached result for this productId. Otherwise
     * storage decides, using a window of 24*60*60*1000 = 86,400,000 ms.
     */
    private fun isPurchaseValidOffline(purchase: Purchase): Boolean {
        // Check if we have a valid cached validation for this purchase
        val lastValidation = purchaseStorage.getLastValidation() ?: return false

        // Find validation result for this purchase/subscription
        val validationResult = lastValidation[purchase.productId] ?: return false

        // Check if validation is still within grace period
        return purchaseStorage.isValidationValid(
            validationResult,
            purchase,
            24 * 60 * 60 * 1000L // 24 hours
        )
    }

    private suspend fun validateOnline(purchases: List<Purchase>, config: PurchaseConfig): Result<List<Purchase>> {
        return try {
            // A productId that matches neither isPurchase nor isSubscription is not sent. It then
            // has no entry in the result map, so the final filter drops it.
            val purchaseList = purchases.filter { storeIds.isPurchase(it.productId) }
            val subsList = purchases.filter { storeIds.isSubscription(it.productId) }
            val result = validateWithServer(
                oneTimePurchases = purchaseList,
                subscriptions = subsList,
                config = config
            )
            // On success the whole cache is replaced. It is cleared first, then each result is
            // stored with the type its productId maps to, so it holds only the latest server
            // reply.
            result.fold(
                onSuccess = { validatedPurchases ->
                    purchaseStorage.clearPurchases()
                    purchaseStorage.clearSubscriptions()
                    validatedPurchases.forEach { (productId, result) ->
                        purchaseStorage.setValidation(result, if (storeIds.isSubscription(productId)) TYPE_SUBSCRIPTION else TYPE_PURCHASE)
                    }
                    Result.success(purchases.filter { purchase ->
                        isValidated(purchase, validatedPurchases[purchase.productId])
                    })
                },
                onFailure = { error ->
                    if (error is SocketTimeoutException) {
                        // After a timeout, the answer comes from the existing cache. It is still a
                        // success even if the cache is empty.
                        log("validateOnline", "fail timeout fallback")
                        Result.success(validatePurchaseOfflineWork())

                    } else {
                        log("validateOnline", "fail ${error.javaClass.simpleName}")
                        Result.failure(error)
                    }
                }
            )
        } catch (e: Exception) {
            log("validateOnline", "fail online ${e.javaClass.simpleName}")
            Result.failure(e)
        }
    }

}
