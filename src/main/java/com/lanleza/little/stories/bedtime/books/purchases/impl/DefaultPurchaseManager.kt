/*
 * Coordinates in-app billing on top of a platform provider, local storage, a validator and a time
 * provider that tracks offline usage. initialize must run first: it stores the config, registers
 * the launch with the time provider and initializes the provider. In offline mode it then
 * validates only stored purchases; otherwise it queries the platform, saves and publishes the
 * results, and validates them online. The current purchase list lives in one StateFlow that
 * initialize, restore, local validation and the update methods replace, and that
 * isProductPurchased and getPurchases read. Purchase outcomes reach callers through the
 * purchaseResult SharedFlow, while most logging runs fire-and-forget on coroutineScope.
 */
package com.lanleza.little.stories.bedtime.books.purchases.impl

import android.app.Activity
import android.content.Context
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isNetworkAvailable
import com.lanleza.little.stories.bedtime.books.purchases.api.BillingStatus
import com.lanleza.little.stories.bedtime.books.purchases.api.InAppMessageResponseCode
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseError
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseManager
import com.lanleza.little.stories.bedtime.books.purchases.api.PurchaseManagerException
import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.models.PurchaseState
import com.lanleza.little.stories.bedtime.books.purchases.platform.PlatformPurchaseProvider
import com.lanleza.little.stories.bedtime.books.purchases.storage.PurchaseStorage
import com.lanleza.little.stories.bedtime.books.purchases.time.TimeProvider
import com.lanleza.little.stories.bedtime.books.purchases.validation.PurchaseValidator
import com.lanleza.logger.SessionLoggerService
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

/**
 * coroutineScope runs the background logging, the storage and receipt writes, result emission and
 * the purchase-callback collection. Nothing in this class cancels it, so those jobs can outlive
 * the call that started them.
 */
class DefaultPurchaseManager(
    private val platformProvider: PlatformPurchaseProvider,
    private val purchaseStorage: PurchaseStorage,
    private val purchaseValidator: PurchaseValidator,
    private val timeProvider: TimeProvider,
    private val context: Context,
    private val sessionLoggerService: SessionLoggerService,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) : PurchaseManager {

    /**
     * Set to true only as the last step of a successful initialize. Every failure path in
     * initialize sets it back to false, so a failed re-initialize also blocks the guarded methods.
     */
    private var initialized = false

    /**
     * Each write replaces the whole list rather than mutating it. Readers therefore always see a
     * complete snapshot, whichever of initialize, restore, local validation or the update methods
     * wrote last.
     */
    private val _purchases = MutableStateFlow<List<Purchase>>(emptyList())

    /**
     * There is no replay and only one extra buffer slot. A result emitted while no one is
     * collecting purchaseResult is dropped, and later subscribers never see it.
     */
    private val _purchaseResult =  MutableSharedFlow<Result<Unit>>(extraBufferCapacity = 1)
    override val purchaseResult: SharedFlow<Result<Unit>> = _purchaseResult.asSharedFlow()

    /**
     * Assigned at the start of initialize and read by restorePurchases, validatePurchase and
     * saveGoogleReceiptJson. Reading it before the first initialize throws
     * UninitializedPropertyAccessException, and validatePurchase has no initialized guard.
     */
    private lateinit var config: PurchaseConfig

    /**
     * Variables  for saving receipts JSON file
     */
    private val googleReceiptFile = "SavedGoogleReceipt.json"
    /**
     * The receipt file is written to this subdirectory of context.filesDir, which is created on
     * demand.
     */
    private val logDirectory = "logs"
    /**
     * Formats the receipt timestamp as date and time joined by an underscore, using the device's
     * default locale.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())

    /**
     * Returns INITIALIZED only when every step succeeds. Exceeding the offline limit in offline
     * mode, a provider initialization exception, or an exception during online sync each returns
     * FAILED. An online validation failure is logged but does not fail initialization.
     */
    override suspend fun initialize(config: PurchaseConfig): BillingStatus = withContext(Dispatchers.IO) {

        // The field is assigned before any step that reads it, so helpers called below see this
        // call's config.
        this@DefaultPurchaseManager.config = config

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | initialize",
            message = "Starting PurchaseManager initialization: ${config.storeType} ${config.offlineMode} ${config.applicationId}"
        )

        // Initialize time provider with configuration
        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | initialize",
            message = "Initializing timeProvider with expiration: ${config.cacheExpirationTime}ms"
        )
        // The expiration time is applied before the launch is registered and before
        // checkOfflineUsageAllowed is consulted.
        timeProvider.initialize(config.cacheExpirationTime)
        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | initialize",
            message = "Registering app launch for offline usage tracking"
        )
        // Registered before the offline check below, so this launch is already recorded when the
        // check runs.
        timeProvider.registerAppLaunch()

        // This is the only path that returns FAILED(true). It is taken before the platform
        // provider is touched, and only when offlineMode is set.
        if (config.offlineMode && !timeProvider.checkOfflineUsageAllowed()) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | initialize",
                message = "Offline usage limits exceeded - initialization failed"
            )
            // Reset explicitly so that an earlier successful initialize does not leave the guarded
            // methods usable.
            initialized = false
            return@withContext BillingStatus.FAILED(true)
        }

            // Initialize platform provider
        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | initialize",
            message = "Initializing platform provider: ${config.storeType}"
        )

        try {
            // Any exception here aborts initialization before any purchase state is read or
            // changed.
            platformProvider.initialize(config, sessionLoggerService)
        } catch (e: Exception) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | initialize",
                message = "Platform provider initialization failed: ${e.message}",
                isError = true
            )
            initialized = false
            return@withContext BillingStatus.FAILED()
        }

        // Different initialization paths for offline/online modes
        if (config.offlineMode) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | initialize",
                message = "Offline mode - loading saved purchases"
            )

            // The returned Result is ignored because the helper always succeeds and has already
            // written _purchases.
            checkLocalPurchasesValidation(config)
        } else {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | initialize",
                message = "Online mode - starting platform synchronization"
            )

            try {
                // Check offline usage limits first
                if (timeProvider.checkOfflineUsageAllowed()) {
                    sessionLoggerService.logEvent(
                        tag = "DefaultPurchaseManager | initialize",
                        message = "Offline usage allowed - performing local validation before online sync"
                    )
                    // A copy of config that changes only the second constructor argument to true.
                    // The local check therefore runs in offline mode, while the stored config
                    // keeps its original value.
                    val configUpdated = PurchaseConfig(config.applicationId, true, config.validationEndpoint, config.storeType, config.enableDebugLogging, config.cacheExpirationTime)

                    checkLocalPurchasesValidation(configUpdated)
                    } else {
                    sessionLoggerService.logEvent(
                        tag = "DefaultPurchaseManager | initialize",
                        message = "Offline usage NOT allowed - skipping local validation and continuing with online sync"
                    )

                    // При исчерпанном лимите офлайн-использования просто продолжаем работу
                    // Не показываем ошибку пользователю, не сбрасываем счетчики
                    // Попробуем синхронизироваться с платформой
                }

                // Query purchases from platform and save them
                val purchases = platformProvider.queryPurchases()

                // From here on, purchases are saved and published before any validation of them.
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | initialize",
                    message = "Retrieved ${purchases.size} purchases from platform"
                )

                // savePurchases only launches a job, so the storage and receipt writes may finish
                // after validation below, or after initialize returns.
                savePurchases(purchases)
                // Publishes the unvalidated platform list. If online validation fails, this list
                // remains the published one.
                updatePurchases(purchases)

                // Validate purchases online
                val validationResult = purchaseValidator.validatePurchases(purchases, config, true)

                // A failed validation leaves the raw platform list in _purchases and keeps the
                // offline counters untouched.
                if (validationResult.isFailure) {
                    sessionLoggerService.logEvent(
                        tag = "DefaultPurchaseManager | initialize",
                        message = "Online validation failed: ${validationResult.exceptionOrNull()?.message} - continuing initialization"
                    )
                } else {
                    val validatedPurchases = validationResult.getOrThrow()

                    sessionLoggerService.logEvent(
                        tag = "DefaultPurchaseManager | initialize",
                        message = "Online validation successful for ${validatedPurchases.size} purchases - resetting offline counters"
                    )

                    // Both branches publish exactly the validated list, so an empty result clears
                    // _purchases. After this, the offline counters are reset.
                    if (validatedPurchases.isNotEmpty()) {
                        updatePurchases(validatedPurchases)
                    } else {
                        updatePurchases(emptyList())
                    }

                    // Reset offline counters on successful validation
                    timeProvider.resetOfflineUsageCounters()
                }
            } catch (e: Exception) {
                // This catches exceptions from queryPurchases and the validator. By this point
                // _purchases may already hold the platform list, and a save job may already be
                // running.
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | initialize",
                    message = "Platform synchronization failed: ${e.message} - initialization failed",
                    isError = true
                )
                initialized = false
                return@withContext BillingStatus.FAILED()
            }
        }

        // Start collecting purchase result
        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | initialize",
            message = "Starting purchase result collection"
        )
        // The collection job is launched only after every earlier step succeeded, just before the
        // initialized flag is raised.
        collectPurchaseResult()

        initialized = true

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | initialize",
            message = "PurchaseManager initialization completed successfully"
        )

        return@withContext BillingStatus.INITIALIZED
    }

    /**
     * Never throws for provider errors: a queryProducts exception becomes Result.failure. Calling
     * before a successful initialize yields a NOT_INITIALIZED failure.
     */
    override suspend fun getAvailableProducts(): Result<List<Product>> = withContext(Dispatchers.IO) {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | getAvailableProducts",
            message = "Querying available products"
        )

        return@withContext if (checkInitialized()) {
            try {
                val products = platformProvider.queryProducts()
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | getAvailableProducts",
                    message = "Found ${products.size} products"
                )
                Result.success(products)
            } catch (e: Exception) {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | getAvailableProducts",
                    message = "Failed to query products: ${e.message}",
                    isError = true
                )
                Result.failure(e)
            }
        } else {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | getAvailableProducts",
                message = "Manager not initialized"
            )
            Result.failure(PurchaseManagerException(PurchaseError.NOT_INITIALIZED))
        }
    }

    /**
     * The returned StateFlow is read-only. The logged count is read when the log job runs, so it
     * may differ from the value at call time.
     */
    override fun getPurchases(): Flow<List<Purchase>> {
        coroutineScope.launch {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | getPurchases",
                message = "Returning purchases flow with ${_purchases.value.size} items"
            )
        }
        return _purchases.asStateFlow()
    }

    /**
     * collect suspends for as long as purchaseCallback keeps emitting. The job therefore lasts
     * until that flow completes or coroutineScope is cancelled.
     */
    private fun collectPurchaseResult() = coroutineScope.launch {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | collectPurchaseResult",
            message = "Starting purchase result collection"
        )

        // Each value from the provider's purchaseCallback is handed to a PurchaseResultCollector
        // built around this manager.
        platformProvider.purchaseCallback.collect(PurchaseResultCollector(this@DefaultPurchaseManager))
    }

    /**
     * Two failure channels: provider exceptions are logged and rethrown to the caller. A
     * not-initialized state is not thrown; it is emitted on purchaseResult instead.
     */
    override suspend fun purchase(productId: String, activity: Activity) = withContext(Dispatchers.IO) {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | purchase",
            message = "Starting purchase for product: $productId"
        )

        if (checkInitialized()) {
            try {
                platformProvider.purchase(productId, activity)
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | purchase",
                    message = "Purchase request sent to platform provider"
                )
            } catch (e: Exception) {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | purchase",
                    message = "Purchase request failed: ${e.message}",
                    isError = true
                )
                throw e
            }
        } else {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | purchase",
                message = "Purchase failed - manager not initialized"
            )
            // Goes through purchaseResult, so a caller that is not collecting that flow will miss
            // this failure.
            setPurchaseResult(Result.failure(PurchaseManagerException(PurchaseError.NOT_INITIALIZED)))
        }
    }

    /**
     * Queries the platform, saves and publishes the raw list, then validates it. Online validation
     * is forced unless the config is in offline mode. The returned list holds only PURCHASED
     * items.
     */
    override suspend fun restorePurchases(): Result<List<Purchase>> = withContext(Dispatchers.IO) {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | restorePurchases",
            message = "Starting purchase restoration"
        )

        if (!checkInitialized()) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | restorePurchases",
                message = "Restore failed - manager not initialized"
            )
            return@withContext Result.failure(PurchaseManagerException(PurchaseError.NOT_INITIALIZED))
        }

        try {
            val purchases = platformProvider.queryPurchases()
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | restorePurchases",
                message = "Found ${purchases.size} purchases to restore"
            )

            // Launched without waiting, like in initialize, so storage may lag behind the
            // published list.
            savePurchases(purchases)
            updatePurchases(purchases)

            // forceOnline follows the stored config: an online config forces online checks, and an
            // offline config does not.
            val validationResult = purchaseValidator.validatePurchases(
                purchases, config, forceOnline = !config.offlineMode
            )

            if (validationResult.isFailure) {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | restorePurchases",
                    message = "Purchase validation failed: ${validationResult.exceptionOrNull()?.message}",
                    isError = true
                )
                // On validation failure the method still returns success, with whatever the local
                // check publishes from storage. The stored config is used here, not a forced
                // offline copy.
                return@withContext checkLocalPurchasesValidation(config)
            } else {
                val validatedPurchases = validationResult.getOrThrow()

                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | restorePurchases",
                    message = "Validated ${validatedPurchases.size} purchases, resetting offline counters"
                )

                // Counters are reset only after a successful validation, before the validated list
                // is published.
                timeProvider.resetOfflineUsageCounters()

                // _purchases keeps every validated purchase, but only PURCHASED ones are returned.
                // For example, validated [A purchased, B in another state] publishes both and
                // returns [A].
                val activePurchases = if (validatedPurchases.isNotEmpty()) {
                    updatePurchases(validatedPurchases)
                    validatedPurchases.filter { it.purchaseState == PurchaseState.PURCHASED }
                } else {
                    updatePurchases(emptyList())
                    emptyList()
                }

                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | restorePurchases",
                    message = "Restore completed successfully with ${activePurchases.size} active purchases "
                )

                return@withContext Result.success(activePurchases)
            }
        } catch (e: Exception) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | restorePurchases",
                message = "Restore failed with exception: ${e.message}",
                isError = true
            )
            // Exceptions from queryPurchases or the validator become a failure. _purchases may
            // already hold the unvalidated list at that point.
            return@withContext Result.failure(e)
        }
    }

    /**
     * Chooses the path by connectivity. Without network it runs the local check with offline mode
     * forced. With network it delegates to restorePurchases, which checks initialization again.
     */
    override suspend fun checkPurchasesValidation(): Result<List<Purchase>> = withContext(Dispatchers.IO) {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | checkPurchasesValidation",
            message = "Starting purchases validation check"
        )

        if (!checkInitialized()) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | checkPurchasesValidation",
                message = "Validation failed - manager not initialized"
            )
            return@withContext Result.failure(PurchaseManagerException(PurchaseError.NOT_INITIALIZED))
        }

        if (!context.isNetworkAvailable()) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | checkPurchasesValidation",
                message = "No network - using offline validation"
            )

            // The same forced-offline copy as in initialize: only the second constructor argument
            // differs from config.
            val configUpdated = PurchaseConfig(config.applicationId, true, config.validationEndpoint, config.storeType, config.enableDebugLogging, config.cacheExpirationTime)

            return@withContext checkLocalPurchasesValidation(configUpdated)
        } else {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | checkPurchasesValidation",
                message = "Network available - using online validation"
            )
            return@withContext restorePurchases()
        }
    }

    /**
     * Validates only what storage holds, passing false for forceOnline. Always returns
     * success, with whatever ends up in _purchases. Writes _purchases directly rather than through
     * updatePurchases.
     */
    private suspend fun checkLocalPurchasesValidation(config: PurchaseConfig): Result<List<Purchase>> = withContext(Dispatchers.IO) {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | checkLocalPurchasesValidation",
            message = "Starting local purchases validation"
        )

        // Reads the purchases that storage keeps for validation, not the live platform list.
        val storedPurchases = purchaseStorage.getValidationPurchases()
        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | checkLocalPurchasesValidation",
            message = "Retrieved ${storedPurchases.size} purchases from storage"
        )

        // The caller's config decides the rest of validation; only online forcing is disabled
        // here.
        val validationResult = purchaseValidator.validatePurchases(
            storedPurchases, config, forceOnline = false
        )

        if (validationResult.isFailure) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | checkLocalPurchasesValidation",
                message = "Local validation failed: ${validationResult.exceptionOrNull()?.message} - using offline fallback"
            )
            // validatePurchaseOffline takes no input, so the fallback list comes entirely from the
            // validator, not from storedPurchases.
            _purchases.value = purchaseValidator.validatePurchaseOffline()
            } else {
            val validatedPurchases = validationResult.getOrThrow()
            // The branch depends on whether storage was empty, not on the validated result. If
            // stored purchases exist but validation returns none, _purchases becomes empty rather
            // than falling back.
            if (storedPurchases.isNotEmpty()) {

                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | checkLocalPurchasesValidation",
                    message = "Local validation successful for ${validatedPurchases.size} purchases"
                )

                _purchases.value = validatedPurchases
            } else {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | checkLocalPurchasesValidation",
                    message = "No stored purchases - using offline validation"
                )
                // With nothing stored, the result comes from the same argument-less fallback used
                // on failure.
                _purchases.value = purchaseValidator.validatePurchaseOffline()
            }
        }

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | checkLocalPurchasesValidation",
            message = "Local validation completed with ${_purchases.value.size} final purchases"
        )

        // Returns the value just published, so callers and _purchases agree on the result.
        return@withContext Result.success(_purchases.value)
    }

    /**
     * Reads the current snapshot synchronously. Only an entry with a matching productId in the
     * PURCHASED state counts; for example, a single matching entry in any other state gives false.
     */
    override fun isProductPurchased(productId: String): Boolean {
        val isPurchased = _purchases.value.any {
            it.productId == productId && it.purchaseState == PurchaseState.PURCHASED
        }

        coroutineScope.launch {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | isProductPurchased",
                message = "Product $productId purchase status: $isPurchased"
            )
        }

        return isPurchased
    }

    /**
     * No initialized guard: this needs only config to be set. A null validationEndpoint fails with
     * NO_VALIDATION_ENDPOINT without calling the validator, and this result never changes
     * _purchases.
     */
    override suspend fun validatePurchase(purchase: Purchase): Result<Boolean> = withContext(Dispatchers.IO) {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | validatePurchase",
            message = "Validating purchase for product: ${purchase.productId}"
        )

        return@withContext if (config.validationEndpoint != null) {
            val result = purchaseValidator.validatePurchase(purchase, config)

            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | validatePurchase",
                message = "Purchase validation result: " +
                        if (result.isSuccess) "success" else "failed - ${result.exceptionOrNull()?.message}",
                isError = result.isFailure
            )

            return@withContext result
        } else {

            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | validatePurchase",
                message = "Validation failed - no validation endpoint configured"
            )

            return@withContext Result.failure(PurchaseManagerException(PurchaseError.NO_VALIDATION_ENDPOINT))
        }
    }

    /**
     * Keyed by productId: the first entry with the same productId is replaced, otherwise the
     * purchase is appended. For example, [A, B] updated with B' gives [A, B'], and then with C
     * gives [A, B', C].
     */
    fun updatePurchase(purchase: Purchase) {
        val currentPurchases = _purchases.value.toMutableList()
        val existingIndex = currentPurchases.indexOfFirst { it.productId == purchase.productId }
        if (existingIndex != -1) {

            coroutineScope.launch {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | updatePurchase",
                    message = "Updating existing purchase for product: ${purchase.productId}"
                )
            }

            currentPurchases[existingIndex] = purchase
        } else {
            coroutineScope.launch {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | updatePurchase",
                    message = "Adding new purchase for product: ${purchase.productId}"
                )
            }

            currentPurchases.add(purchase)
        }
        // Assigning a new list triggers an emission, but StateFlow compares by equality. A list
        // equal to the current one emits nothing.
        _purchases.value = currentPurchases

        coroutineScope.launch {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | updatePurchase",
                message = "Purchase list updated, total purchases: ${currentPurchases.size}"
            )
        }
    }

    /**
     * Returns the launched Job, which no caller here waits on. Storage is written first, so if
     * savePurchases throws, the receipt file is not rewritten.
     */
    fun savePurchases(purchases: List<Purchase>) = coroutineScope.launch {

        sessionLoggerService.logEvent(
            tag = "DefaultPurchaseManager | savePurchases",
            message = "Saving ${purchases.size} purchases to storage"
        )

        try {
            purchaseStorage.savePurchases(purchases)

            // This starts its own job with its own try, so its failures never reach the catch
            // below.
            saveGoogleReceiptJson(purchases)

            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | savePurchases",
                message = "Purchases saved successfully"
            )
            } catch (e: Exception) {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | savePurchases",
                message = "Failed to save purchases: ${e.message}",
                isError = true
            )
        }
    }

    /**
     * Rebuilds the receipt file from scratch on each call. It holds a timestamp under
     * currentTimeState.verified._0 and a purchases array built from each purchase's originalJson.
     */
    private fun saveGoogleReceiptJson(purchases: List<Purchase>) = coroutineScope.launch {
        try {
            // The directory is created if missing. mkdirs' result is not checked, so a failure
            // surfaces later when the file is written.
            val logDir = File(context.filesDir, logDirectory)

            if (!logDir.exists())
                logDir.mkdirs()

            val receiptFile = File(logDir, googleReceiptFile)

            // The old file is deleted first, so the file never mixes old and new purchase lists.
            if (receiptFile.exists())
                receiptFile.delete()

            val currentTimestamp = dateFormatter.format(Date())

            val receiptJson = JSONObject().apply {
                put("currentTimeState", JSONObject().apply {
                    put("verified", JSONObject().apply {
                        put("_0", currentTimestamp)
                    })
                })
                // Purchases with a null originalJson are skipped. For example, three purchases
                // with one null originalJson give an array of two.
                put("purchases", JSONArray().apply {
                    purchases.forEach { purchase ->
                        purchase.originalJson?.let { originalJson ->
                            try {
                                // Stored as a nested object when originalJson parses as JSON.
                                put(JSONObject(originalJson))
                            } catch (e: Exception) {
                                // Text that does not parse as a JSON object is kept as a plain
                                // string element instead of being dropped.
                                put(originalJson)
                            }
                        }
                    }
                })
            }

            // toString(2) pretty-prints with two-space indentation.
            receiptFile.writeText(receiptJson.toString(2))

            if (config.enableDebugLogging) {
                println("Google Receipt saved to ${receiptFile.absolutePath}")
            }
        } catch (e: Exception) {
            // Failures are swallowed and only printed when debug logging is on. This also depends
            // on config, so the method requires initialize to have run.
            if (config.enableDebugLogging) {
                println("Failed to save Google Receipt: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces the whole list without merging. An empty input clears every published purchase.
     */
    fun updatePurchases(purchases: List<Purchase>) {

        coroutineScope.launch {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | updatePurchases",
                message = "Updating purchases list with ${purchases.size} items"
            )
        }

        _purchases.value = purchases
    }

    /**
     * Only the negative case is logged, and asynchronously, so the check itself returns
     * immediately.
     */
    private fun checkInitialized(): Boolean {

        if (!initialized) {
            coroutineScope.launch {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | checkInitialized",
                    message = "Manager not initialized"
                )
            }
        }
        return initialized
    }

    /**
     * Logging and emission run as two separate launches. The caller never suspends, and the log
     * entry may appear before or after the value reaches subscribers.
     */
    fun setPurchaseResult(result: Result<Unit>) {

        coroutineScope.launch {
            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | setPurchaseResult",
                message = "Setting purchase result: " +
                        if (result.isSuccess) "success" else "failure - ${result.exceptionOrNull()?.message}",
                isError = result.isFailure
            )
        }

        coroutineScope.launch {
            _purchaseResult.emit(result)
        }
    }

    /**
     * Runs on the main dispatcher and never throws: exceptions from the handler or from
     * revalidation are logged. Only SUBSCRIPTION_STATUS_UPDATED triggers checkPurchasesValidation,
     * and its returned Result is not used, though _purchases is still updated by it.
     */
    override suspend fun checkInAppMessages(activity: Activity) {
        withContext(Dispatchers.Main) {
            if (!checkInitialized()) {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | checkInAppMessages",
                    message = "Manager not initialized, skipping in-app messages check"
                )
                return@withContext
            }

            sessionLoggerService.logEvent(
                tag = "DefaultPurchaseManager | checkInAppMessages",
                message = "Checking for in-app messages"
            )

            // A null handler means the provider offers no in-app messaging; that is logged and
            // nothing else happens.
            val inAppMessageHandler = platformProvider.getInAppMessageHandler()
            if (inAppMessageHandler != null) {
                try {
                    val result = inAppMessageHandler.showInAppMessages(activity)

                    sessionLoggerService.logEvent(
                        tag = "DefaultPurchaseManager | checkInAppMessages",
                        message = "In-app message result: ${result.responseCode}, purchaseToken=${result.purchaseToken}"
                    )

                    // Если статус подписки обновился, перепроверяем покупки
                    if (result.responseCode == InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
                        sessionLoggerService.logEvent(
                            tag = "DefaultPurchaseManager | checkInAppMessages",
                            message = "Subscription status updated, refreshing purchases"
                        )
                        // Switches to the IO dispatcher inside, so this network or storage work
                        // does not run on the main dispatcher.
                        checkPurchasesValidation()
                    }
                } catch (e: Exception) {
                    sessionLoggerService.logEvent(
                        tag = "DefaultPurchaseManager | checkInAppMessages",
                        message = "Error checking in-app messages: ${e.message}",
                        isError = true
                    )
                }
            } else {
                sessionLoggerService.logEvent(
                    tag = "DefaultPurchaseManager | checkInAppMessages",
                    message = "Platform doesn't support in-app messaging"
                )
            }
        }
    }

    /**
     * Delegates straight to the time provider, with no initialized check, so usage can be recorded
     * before initialize.
     */
    override fun registerUsage() {
        timeProvider.registerUsage()
    }

    /**
     * Uses the same reset that initialize and restorePurchases apply after a successful online
     * validation.
     */
    override fun resetOfflineCounters() {
        timeProvider.resetOfflineUsageCounters()
    }

    /**
     * Returns the time provider's count unchanged; no caching happens here.
     */
    override fun getOfflineLaunchCount(): Int {
        return timeProvider.getOfflineAppLaunchCount()
    }

    override fun getOfflineUsageCount(): Int {
        return timeProvider.getOfflineUsageCount()
    }
}
