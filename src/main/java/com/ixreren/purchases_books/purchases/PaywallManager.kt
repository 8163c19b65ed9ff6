package com.ixreren.purchases_books.purchases

import android.app.Activity
import android.content.Context
import com.ixreren.purchases_books.books.providers.MultiplexBooksMapperProvider
import com.ixreren.purchases_books.books.providers.StoreBooksMapperProvider
import com.ixreren.purchases_books.model.PaywallStatus
import com.ixreren.purchases_books.model.SubscriptionPlansState
import com.ixreren.purchases_books.network.NetworkConnectivityMonitor
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isDevTarget
import com.lanleza.little.stories.bedtime.books.kids.core.managers.DebugManager
import com.lanleza.little.stories.bedtime.books.kids.resources.R
import com.lanleza.little.stories.bedtime.books.purchases.api.BillingStatus
import com.lanleza.little.stories.bedtime.books.purchases.api.config.PurchaseConfig
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Product
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.models.PurchaseState
import com.lanleza.little.stories.bedtime.books.purchases.api.models.StoreType
import com.lanleza.little.stories.bedtime.books.purchases.api.store.StoreSubscriptionIds
import com.lanleza.little.stories.bedtime.books.purchases.api.store.SubscriptionTerm
import com.lanleza.little.stories.bedtime.books.purchases.impl.DefaultPurchaseManager
import com.lanleza.little.stories.bedtime.books.purchases.platform.GooglePlayPurchaseProvider
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseErrorResultType
import com.lanleza.little.stories.bedtime.books.purchases.platform.PurchaseException
import com.lanleza.little.stories.bedtime.books.purchases.storage.DefaultPurchaseStorage
import com.lanleza.little.stories.bedtime.books.purchases.time.DefaultTimeProvider
import com.lanleza.little.stories.bedtime.books.purchases.validation.DefaultPurchaseValidator
import com.lanleza.logger.Logger
import com.lanleza.logger.SessionLoggerService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The app's purchases on Google Play: starts the purchase manager when built (again when the
 * network comes back after a failed start), loads the monthly and yearly plans, runs purchases
 * and restores, and publishes what the purchases grant.
 *
 * Purchases are validated by the server that the system property purchases.validation.server
 * names; without it they stand as the store reports them.
 */
@Singleton
class PaywallManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val debugManager: DebugManager,
    private val fakeProductManager: FakeProductManager,
    private val networkConnectivityMonitor: NetworkConnectivityMonitor,
    private val sessionLoggerService: SessionLoggerService,
    private val logger: Logger,
    private val storeIds: StoreSubscriptionIds,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val timeProvider = DefaultTimeProvider(applicationContext)
    private val purchaseStorage = DefaultPurchaseStorage(applicationContext, timeProvider)
    private val purchaseManager = DefaultPurchaseManager(
        GooglePlayPurchaseProvider(applicationContext, storeIds),
        purchaseStorage,
        DefaultPurchaseValidator(purchaseStorage, timeProvider, sessionLoggerService, storeIds),
        timeProvider,
        applicationContext,
        sessionLoggerService,
    )
    private val booksMapper = MultiplexBooksMapperProvider(listOf(StoreBooksMapperProvider(storeIds)))
    private val startMutex = Mutex()

    @Volatile
    private var purchaseInFlight = false

    private val _subscriptionPlansFlow = MutableStateFlow<SubscriptionPlansState>(SubscriptionPlansState.Loading)
    val subscriptionPlansFlow: StateFlow<SubscriptionPlansState> = _subscriptionPlansFlow.asStateFlow()

    /** The outcome of each purchase: success, or a PurchaseException (CANCELED when the buyer backs out). */
    val purchaseResultFlow: Flow<Result<Unit>> = purchaseManager.purchaseResult

    private val _subscriptionFlow = MutableStateFlow<List<Product>>(emptyList())
    /** The subscription plans the store sells. */
    val subscriptionFlow: StateFlow<List<Product>> = _subscriptionFlow.asStateFlow()

    private val _purchasesSubsInfoFlow = MutableStateFlow<List<Purchase>>(emptyList())
    /** The paid subscription purchases. */
    val purchasesSubsInfoFlow: StateFlow<List<Purchase>> = _purchasesSubsInfoFlow.asStateFlow()

    private val _paywallStatusFlow = MutableStateFlow(PaywallStatus())
    /** What the purchases grant: the subscription and the one-time products bought. */
    val paywallStatusFlow: StateFlow<PaywallStatus> = _paywallStatusFlow.asStateFlow()

    init {
        scope.launch { purchaseManager.getPurchases().collect { publish(it) } }
        scope.launch { purchaseResultFlow.collect { purchaseInFlight = false } }
        scope.launch {
            networkConnectivityMonitor.isConnected.collect { connected ->
                startMutex.withLock {
                    if (_paywallStatusFlow.value.billingStatus != BillingStatus.INITIALIZED) start(connected)
                }
            }
        }
    }

    suspend fun purchase(product: SubscriptionTerm, activity: Activity) {
        purchaseInFlight = true
        purchaseManager.purchase(storeIds.subscription(product).productId, activity)
    }

    /** Reports the purchases restored; finding none is a failure. */
    suspend fun restorePurchases(onResult: (Result<List<Purchase>>) -> Unit) {
        val restored = purchaseManager.restorePurchases().mapCatching { purchases ->
            purchases.ifEmpty { throw NoSuchElementException(applicationContext.getString(R.string.purchase_error_restoreFailed)) }
        }
        onResult(restored)
    }

    /** Called on resume: a purchase flow left without a result is over, and reported cancelled. */
    fun cancelStalePurchaseIfNeeded() {
        if (!purchaseInFlight) return
        logger.d(TAG, "purchase flow left without a result")
        purchaseManager.setPurchaseResult(Result.failure(PurchaseException(PurchaseErrorResultType.CANCELED, "No purchase result")))
    }

    private suspend fun start(connected: Boolean) {
        _paywallStatusFlow.update { it.copy(billingStatus = BillingStatus.INITIALIZING) }
        val config = PurchaseConfig(
            applicationContext.packageName,
            !connected,
            System.getProperty(VALIDATION_SERVER_PROPERTY),
            StoreType.GOOGLE_PLAY,
            applicationContext.isDevTarget(),
            OFFLINE_CACHE_EXPIRATION_MS,
        )
        val status = purchaseManager.initialize(config)
        logger.d(TAG, "billing $status, online $connected")
        _paywallStatusFlow.update { it.copy(billingStatus = status) }
        _subscriptionPlansFlow.value = if (status == BillingStatus.INITIALIZED) loadPlans() else SubscriptionPlansState.Failed("Billing $status")
    }

    private suspend fun loadPlans(): SubscriptionPlansState {
        val products = purchaseManager.getAvailableProducts().getOrElse {
            return SubscriptionPlansState.Failed(it.message ?: it.javaClass.simpleName)
        }
        _subscriptionFlow.value = products
        val monthly = products.find { it.productId == storeIds.subscription(SubscriptionTerm.MONTHLY).productId }
        val yearly = products.find { it.productId == storeIds.subscription(SubscriptionTerm.YEARLY).productId }
        if (monthly == null || yearly == null) return SubscriptionPlansState.Failed("The store sells no monthly and yearly plan")
        return SubscriptionPlansState.Ready(monthly, yearly, yearlyDiscount(monthly, yearly))
    }

    /** The yearly plan against a year at the monthly price, which formattedMonthlyEquivalent shows. */
    private fun yearlyDiscount(monthly: Product, yearly: Product): SubscriptionPlansState.Ready.YearlyDiscount? {
        val yearAtMonthlyPrice = monthly.priceAmountMicros * 12
        if (monthly.priceCurrencyCode != yearly.priceCurrencyCode || yearAtMonthlyPrice <= yearly.priceAmountMicros) return null
        val format = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(monthly.priceCurrencyCode) }
        return SubscriptionPlansState.Ready.YearlyDiscount(
            percent = ((yearAtMonthlyPrice - yearly.priceAmountMicros) * 100 / yearAtMonthlyPrice).toInt(),
            formattedMonthlyEquivalent = format.format(yearAtMonthlyPrice / 1_000_000.0),
        )
    }

    private suspend fun publish(purchases: List<Purchase>) {
        val granted = booksMapper.mapPurchases(purchases, fakeProductManager.fakePurchases)
        _purchasesSubsInfoFlow.value = purchases.filter { it.purchaseState == PurchaseState.PURCHASED && storeIds.isSubscription(it.productId) }
        _paywallStatusFlow.update {
            it.copy(
                isSubscriptionActive = granted.isSubscriptionActive,
                isBooksForever = granted.isBooksForever,
                userAvailableProducts = granted.availableProducts,
            )
        }
    }

    companion object {
        const val VALIDATION_SERVER_PROPERTY = "purchases.validation.server"
        private const val TAG = "PaywallManager"
        private const val OFFLINE_CACHE_EXPIRATION_MS = 7 * 24 * 60 * 60 * 1000L
    }
}
