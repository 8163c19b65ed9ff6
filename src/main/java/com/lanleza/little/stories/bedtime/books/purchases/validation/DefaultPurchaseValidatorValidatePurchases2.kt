/*
 * Validates a list of purchases and returns the subset judged valid, picking between cached
 * answers, local offline checks and a server call. Without forceOnline it only reads cached
 * results by product id. With forceOnline, non-Google Play stores are checked offline, while
 * Google Play purchases go to the server only when an endpoint is set and offline mode is off.
 * Each server answer is then saved to storage. A server timeout falls back to offline checks,
 * other server errors come back as failures, and a thrown exception falls back to cached results.
 */
package com.lanleza.little.stories.bedtime.books.purchases.validation

import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.models.StoreType
import com.lanleza.little.stories.bedtime.books.purchases.api.models.splitBySubscription
import java.net.SocketTimeoutException

/**
 * Основная логика [validatePurchases].
 */
internal suspend fun DefaultPurchaseValidator.validatePurchases2(
    purchases: List<Purchase>,
    forceOnline: Boolean,
    config: PurchaseConfig
): Result<List<Purchase>> {
    log(
        "validatePurchases",
        "start count=${purchases.size} forceOnline=$forceOnline store=${config.storeType} offline=${config.offlineMode} endpoint=${config.validationEndpoint != null}"
    )

    // If not forcing online, answer from cache
    if (!forceOnline) {
        log("validatePurchases", "cache-check")
        // Only a cached value of exactly true keeps a purchase; false or null drops it, so an
        // empty cache gives success with an empty list rather than a failure.
        val cached = purchases.mapNotNull { p ->
            val c = purchaseStorage.getCachedValidationResult(p.productId)
            if (c == true) p else null
        }
        return Result.success(cached)
    }

    return try {
        val results = mutableListOf<Purchase>()
        // Every store other than Google Play takes this offline path whatever the endpoint or
        // offlineMode settings are.
        if (config.storeType != StoreType.GOOGLE_PLAY) {
            log("validatePurchases", "offline-nonGP")
            // Local (offline) validation, without server endpoint
            purchases.forEach { p ->
                if (purchaseStorage.validatePurchaseOffline(p)) {
                    results.add(p)
                }
            }
            Result.success(results)
        } else {
            if (config.validationEndpoint != null && !config.offlineMode) {
                // Разделяем по типу товара
                val (subProducts, oneTimeProducts) = purchases.splitBySubscription(storeIds.subscriptionReceiptSkus())
                
                log("validatePurchases", "server oneTime=${oneTimeProducts.size} subs=${subProducts.size}")
                
                val serverRes = validateWithServer(oneTimeProducts, subProducts, config)
                val err = serverRes.exceptionOrNull()
                if (err != null) {
                    // Only a timeout switches to offline checks: for example, if storage accepts 2
                    // of 3 purchases offline, the result is success with those 2. Any other
                    // returned error fails without reading the cache.
                    if (err is SocketTimeoutException) {
                        log("validatePurchases", "server-timeout -> offline")
                        purchases.forEach { p ->
                            if (purchaseStorage.validatePurchaseOffline(p)) {
                                results.add(p)
                            }
                        }
                        log("validatePurchases", "done timeout-offline valid=${results.size}/${purchases.size}")
                        return Result.success(results)
                    }
                    log("validatePurchases", "fail ${err.javaClass.simpleName}")
                    return Result.failure(err)
                }
                val resultsData = serverRes.getOrThrow()
                
                // Для разовых покупок - result.result == "valid"
                oneTimeProducts.forEach { product ->
                    val id = product.productId ?: return@forEach
                    val result = resultsData[id]
                    // An id missing from resultsData gives a null result, so isValid is false.
                    val isValid = result?.result == "valid"
                    // Всегда кэшируем результат, даже null
                    purchaseStorage.saveValidationResult(result)
                    if (isValid) {
                        results.add(product)
                    }
                }
                
                // Для подписок - ещё и проверка серверной верификации
                subProducts.forEach { product ->
                    val id = product.productId ?: return@forEach
                    val result = resultsData[id]
                    // Всегда кэшируем результат, даже null
                    purchaseStorage.saveValidationResult(result)
                    // Subscriptions must pass both the "valid" status and
                    // validateServerVerification to be kept.
                    if (result?.result == "valid" && validateServerVerification(result)) {
                        results.add(product)
                    }
                }

                log("validatePurchases", "done ok valid=${results.size}/${purchases.size}")
            } else {
                log(
                    "validatePurchases",
                    "skip-server offlineMode=${config.offlineMode} endpoint=${config.validationEndpoint != null}"
                )
            }

            // When the server is skipped on Google Play, results is still empty, so this returns
            // success with no purchases.
            Result.success(results)
        }
    } catch (e: Exception) {
        log("validatePurchases", "exception ${e.javaClass.simpleName}")
        // Fallback to cached results if validation fails
        val cached = purchases.filter { p ->
            purchaseStorage.getCachedValidationResult(p.productId) == true
        }
        if (cached.isNotEmpty()) {
            log("validatePurchases", "done exception-cached valid=${cached.size}/${purchases.size}")
            Result.success(cached)
        } else {
            log("validatePurchases", "fail exception-nocache")
            Result.failure(e)
        }
    }
}
